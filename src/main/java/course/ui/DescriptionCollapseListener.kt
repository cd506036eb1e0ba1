package course.ui

import android.view.View
import android.view.animation.Animation
import app.calendar4.ViewAnimator
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView

// Once the description is collapsed, switches back to the short text and makes the views clickable again
class DescriptionCollapseListener(
    val descriptionView: CollapsibleDescriptionView,
    val clickableViews: List<View>
) : ViewAnimator.EmptyAnimationListener() {
    override fun onAnimationEnd(animation: Animation) {
        // Swaps back to the short text only after the collapse animation, so the animation plays
        // over the full text.
        descriptionView.binding.btnMoreDescription.visibility = View.VISIBLE
        descriptionView.binding.textViewDescription.visibility = View.GONE
        descriptionView.binding.textViewDescriptionShort.visibility = View.VISIBLE
        // Clickability is restored only once the collapse has finished.
        for (v in clickableViews) {
            v.isClickable = true
        }
    }
}
