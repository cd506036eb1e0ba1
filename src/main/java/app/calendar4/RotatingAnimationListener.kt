/*
 * Forwards each callback to an optional wrapped listener and, when the animation ends, flips the
 * view's rotation between 0 and 180 degrees.
 */
package app.calendar4

import android.view.View
import android.view.animation.Animation

internal class RotatingAnimationListener(
	@JvmField val animation: Animation.AnimationListener?,
	@JvmField val view: View
) : Animation.AnimationListener {

	override fun onAnimationStart(anim: Animation) {
		animation?.onAnimationStart(anim)
	}

	override fun onAnimationEnd(anim: Animation) {
		// Any angle other than exactly 0 becomes 0, so repeated ends toggle between the two
		// values.
		if (view.rotation == 0f) view.rotation = 180f
		else view.rotation = 0f
		animation?.onAnimationEnd(anim)
	}

	override fun onAnimationRepeat(anim: Animation) {
		animation?.onAnimationRepeat(anim)
	}
}
