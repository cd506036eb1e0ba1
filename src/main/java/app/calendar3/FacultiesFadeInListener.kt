/*
 * After a view Animation ends, fades the faculties list scroll view up to full opacity and makes
 * the given view clickable once that fade finishes.
 */
package app.calendar3

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import app.calendar4.ViewAnimator
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

internal class FacultiesFadeInListener(
    private val fragment: CalendarFragment,
    private val view: View
) : ViewAnimator.EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        fragment.binding.facultiesListScrollView.animate()
            .alpha(1f)
            .setListener(ClickableResetAnimatorListener(view))
            .start()
    }

    /**
     * An Animator listener is needed here because animate() runs a property animation, not a view
     * Animation.
     */
    private class ClickableResetAnimatorListener(private val view: View) : ViewAnimator.EmptyAnimatorListener() {
        override fun onAnimationEnd(animation: Animator) {
            view.isClickable = true
        }
    }
}
