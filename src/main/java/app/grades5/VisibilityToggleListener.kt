/*
 * Click listener that marks a visibility change as started on its owner node view. It swaps the
 * toggle button's icon, disables and greys the button, then calls the owner's
 * visibilityChangedListener.
 */
package app.grades5

import android.graphics.Color
import android.view.View
import pl.edu.aps.mobilny.R

class VisibilityToggleListener(
    private val targetVisibilityStatus: Boolean,
    private val owner: NodeItemView
): View.OnClickListener {
    override fun onClick(v: View?) {
        with(owner) {
            // A true target picks the visibility-off icon; false picks the visibility icon.
            val newDrawable = when(targetVisibilityStatus) {
                true -> R.drawable.ic_visibility_off_black_24dp
                else -> R.drawable.ic_visibility_black_24dp
            }

            buttonVisibilityFlip.isEnabled = false
            buttonVisibilityFlip.setBackgroundColor(Color.GRAY)
            buttonVisibilityFlip.setTextColor(Color.BLACK)
            buttonVisibilityFlip.setCompoundDrawablesWithIntrinsicBounds(newDrawable, 0, 0, 0)

            visibilityChangedListener()
        }
    }

}
