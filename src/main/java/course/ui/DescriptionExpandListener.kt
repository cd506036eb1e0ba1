package course.ui

import android.view.View
import android.view.animation.Animation
import app.calendar4.ViewAnimator
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

// Once the description is fully shown, hides the "more" button and makes the views clickable again
class DescriptionExpandListener(
    val descriptionView: CollapsibleDescriptionView,
    val clickableViews: List<View>
) : ViewAnimator.EmptyAnimationListener() {
    /**
     * Clickability is restored only when the animation has ended, so it stays as it was while the
     * expansion plays.
     */
    override fun onAnimationEnd(animation: Animation) {
        descriptionView.binding.btnMoreDescription.visibility = View.GONE
        for (v in clickableViews) {
            v.isClickable = true
        }
    }
}
