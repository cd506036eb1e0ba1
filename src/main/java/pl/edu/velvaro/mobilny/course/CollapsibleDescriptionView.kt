/*
 * Displays a titled description that switches between a short text view with a more button and a
 * full text view. setContent puts the same text into both views, measures them and picks the mode.
 * A click on either text view or the button then toggles the mode through setExpandEnabled, which
 * keeps the expanded flag and all three visibilities in step.
 */
package pl.edu.velvaro.mobilny.course

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.CollapsibleDescriptionViewBinding

class CollapsibleDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs, 0) {
    val binding: CollapsibleDescriptionViewBinding
    var expanded: Boolean

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated without attaching, so the returned view is the layout's own root;
        // the binding is bound to that view after it is added.
        val view = inflater.inflate(R.layout.collapsible_description_view, this, false)
        addView(view)
        binding = CollapsibleDescriptionViewBinding.bind(view)
        expanded = true
        val typedArray = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CollapsibleDescriptionView, 0, 0
        )
        // The title comes from index 0 of the CollapsibleDescriptionView styleable array, and the
        // typed array is recycled straight after.
        binding.title.text = typedArray.getString(0)
        typedArray.recycle()
        listOf<View>(
            binding.textViewDescription,
            binding.textViewDescriptionShort,
            binding.btnMoreDescription
        ).forEach { l -> l.setOnClickListener { setExpandEnabled(!expanded) } }

    }

    private fun setExpandEnabled(value: Boolean) {
        expanded = value
        binding.textViewDescriptionShort.visibility = if (value) View.VISIBLE else View.GONE
        binding.textViewDescription.visibility = if (value) View.GONE else View.VISIBLE
        binding.btnMoreDescription.visibility = if (value) View.VISIBLE else View.GONE
    }

    fun setContent(content: CharSequence) {
        val textViews = listOf(binding.textViewDescription, binding.textViewDescriptionShort)
        textViews.forEach { it.text = content }
        textViews.forEach {
            // Both views are measured at the root's current width with a height bound of
            // Int.MAX_VALUE shr 1, the largest size a measure spec can carry, so each reports its
            // natural height.
            it.measure(
                MeasureSpec.makeMeasureSpec(binding.root.width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 1, MeasureSpec.AT_MOST)
            )
        }
        // Example: a full text 400 px high and a short view 120 px high give true, which shows the
        // short view and the button; equal heights give false, which shows the full text without
        // the button.
        setExpandEnabled(binding.textViewDescription.measuredHeight > binding.textViewDescriptionShort.measuredHeight)
    }
}
