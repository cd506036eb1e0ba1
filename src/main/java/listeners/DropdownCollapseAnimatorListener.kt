/*
 * Runs the second stage of collapsing a DropdownView. Once the fade-out of its options ends, it
 * collapses them through ViewAnimator with no delay, and when that animation ends the nested
 * listener makes the dropdown's root clickable again.
 */
package listeners

import android.animation.Animator
import android.view.animation.Animation
import pl.edu.velvaro.mobilny.base.components.DropdownView
import app.calendar4.ViewAnimator

class DropdownCollapseAnimatorListener(val dropdown: DropdownView)
    : ViewAnimator.EmptyAnimatorListener()
{

    override fun onAnimationEnd(animation: Animator) {
        val binding = dropdown.binding
        ViewAnimator.collapse(binding.radioGroup, 0,
                DropdownCollapseAnimationListener(dropdown))
    }

    class DropdownCollapseAnimationListener(val dropdown: DropdownView)
        : ViewAnimator.EmptyAnimationListener()
    {
        override fun onAnimationEnd(animation: Animation) {
            dropdown.binding.root.isClickable = true
        }
    }

}
