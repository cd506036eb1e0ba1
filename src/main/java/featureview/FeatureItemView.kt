/*
 * Builds a feature-status row by inflating its layout by hand and filling a `FeatureItemBinding`
 * from the found views. Construction fails fast if any expected child ID is absent. Clicks on the
 * background go to a `ViewClickListener`. `setStatusIcon` switches a status image between its
 * enabled and disabled drawables.
 */
package featureview

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.viewbinding.ViewBindings
import app.cards.ui.ViewClickListener
import databinding.FeatureItemBinding
import pl.edu.aps.mobilny.R

/**
 * `NONE` is passed as `defStyleAttr`, so no default style attribute is applied.
 */
class FeatureItemView(context: Context) : FrameLayout(context, null, NONE) {

    val binding: FeatureItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Inflates with `attachToRoot` false and then adds the root explicitly, so `root` is the
        // inflated layout itself rather than this view.
        val root = inflater.inflate(R.layout.fragment_feature_item, this, false)
        addView(root)

        // Each lookup goes through `requireChild`, so a layout missing any of these IDs throws
        // during construction, including for views not passed to the binding.
        val background = requireChild(root, R.id.background) as LinearLayout
        val barrier1 = requireChild(root, R.id.barrier1) as Barrier
        val btnShowMoreInfo = requireChild(root, R.id.btnShowMoreInfo) as ImageView
        val cardContainer = requireChild(root, R.id.cardContainer) as CardView
        val configOk = requireChild(root, R.id.configOk) as ImageView
        val disableReason = requireChild(root, R.id.disableReason) as TextView
        val group = requireChild(root, R.id.group) as LinearLayout
        val minUsosApiVersion = requireChild(root, R.id.minUsosApiVersion) as TextView
        val separator1 = requireChild(root, R.id.separator1)
        val separator2 = requireChild(root, R.id.separator2)
        val separator3 = requireChild(root, R.id.separator3)
        val textViewConfig = requireChild(root, R.id.textViewConfig) as TextView
        val textViewUser = requireChild(root, R.id.textViewUser) as TextView
        val textViewUsosApi = requireChild(root, R.id.textViewUsosApi) as TextView
        val title = requireChild(root, R.id.title) as TextView
        val userOk = requireChild(root, R.id.userOk) as ImageView
        val usosApiOk = requireChild(root, R.id.usosApiOk) as ImageView

        // Arguments are positional and must follow the order of `FeatureItemBinding`'s constructor
        // parameters.
        binding = FeatureItemBinding(
            background,
            btnShowMoreInfo,
            configOk,
            disableReason,
            group,
            minUsosApiVersion,
            title,
            userOk,
            usosApiOk
        )

        // The whole row is clickable through its background, with this view and the value 1 handed
        // to the listener.
        background.setOnClickListener(ViewClickListener(this, 1))
    }

    /**
     * A true value shows the green check, and a false value shows the clear icon.
     */
    fun setStatusIcon(iv: ImageView, enabled: Boolean) {
        if (enabled) {
            iv.setImageResource(R.drawable.ic_check_green_24dp)
        } else {
            iv.setImageResource(R.drawable.ic_clear_primary_24dp)
        }
    }

    companion object {
        const val NONE = 0

        /**
         * Throws `NullPointerException` naming the missing resource, so a layout mismatch is
         * reported with its ID name rather than as a later cast failure.
         */
        private fun requireChild(root: View, id: Int): View {
            val child = ViewBindings.findChildViewById<View>(root, id)
            if (child == null) {
                throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            }
            return child
        }
    }
}
