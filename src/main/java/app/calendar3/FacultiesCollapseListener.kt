/*
 * After a preceding Animator finishes, shrinks the faculties list scroll view from its measured
 * height to zero over 300 ms, then makes the given view clickable again.
 */
package app.calendar3

import android.animation.Animator
import android.view.View
import android.view.animation.Animation
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import pl.edu.velvaro.mobilny.calendar.CalendarFragment

internal class FacultiesCollapseListener(
    private val fragment: CalendarFragment,
    private val view: View
) : ViewAnimator.EmptyAnimatorListener() {
    override fun onAnimationEnd(animation: Animator) {
        val rankingList = fragment.binding.facultiesListScrollView
        val listener = ClickableResetListener(view)
        // The start height is read when this animation is built, so the list collapses from
        // whatever size it was laid out at.
        val animation = CollapseAnimation(rankingList, rankingList.measuredHeight, 0)
            .apply {
                setAnimationListener(listener)
                duration = 300
            }

        rankingList.startAnimation(animation)
    }

    /**
     * Restores clicks only after the collapse has ended.
     */
    private class ClickableResetListener(private val view: View) : ViewAnimator.EmptyAnimationListener() {
        override fun onAnimationEnd(animation: Animation) {
            view.isClickable = true
        }
    }
}
