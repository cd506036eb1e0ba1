package app.registrations

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import pl.edu.aps.mobilny.databinding.RegistrationsCoursesRegistrationsListItemBinding

class RegistrationsListItemView(context: Context) : FrameLayout(context, null, 0) {
    /**
     * Inflated with attach true, so the binding's root is already a child of this view.
     */
    val binding: RegistrationsCoursesRegistrationsListItemBinding = RegistrationsCoursesRegistrationsListItemBinding.inflate(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
        this,
        true
    )

    /**
     * Clicks go to the inflated main container, not to this frame, so listeners must be set
     * through this override.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.mainContainer.setOnClickListener(listener)
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
