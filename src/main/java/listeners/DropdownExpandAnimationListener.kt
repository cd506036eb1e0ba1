/*
 * Runs the later stages of expanding a DropdownView. When the grow animation ends, the options
 * fade to full opacity, and when that fade ends the nested listener makes the dropdown's root
 * clickable again, which closes the toggle.
 */
package listeners

import android.animation.Animator
import android.view.animation.Animation
import pl.edu.velvaro.mobilny.base.components.DropdownView
import app.calendar4.ViewAnimator

class DropdownExpandAnimationListener(val dropdown: DropdownView)
    : ViewAnimator.EmptyAnimationListener()
{

    override fun onAnimationEnd(animation: Animation) {
        dropdown.binding.radioGroup.animate().alpha(1f).
                setListener(DropdownExpandFadeListener(dropdown)).start()
    }

    class DropdownExpandFadeListener(val dropdown: DropdownView)
        : ViewAnimator.EmptyAnimatorListener()
    {
        override fun onAnimationEnd(animation: Animator) {
            dropdown.binding.root.isClickable = true
        }

    }

}
