/*
 * Starts view animations that collapse, expand or half-turn a view, each with a duration and an
 * optional listener. Two abstract listener bases leave only the end callbacks for subclasses to
 * implement.
 */
package app.calendar4

import android.animation.Animator
import android.animation.Animator.AnimatorListener
import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

object ViewAnimator {

	fun collapse(view: View, duration: Int = 300, listener: AnimationListener? = null) {
		// This uses the last measured height, so a view that has never been measured collapses
		// from 0.
		val initialHeight = view.measuredHeight
		val collapseAnimator = CollapseAnimation(
			view = view,
			startHeight = initialHeight,
			endHeight = 0
		)
		collapseAnimator.setAnimationListener(listener)
		collapseAnimator.duration = duration.toLong()
		view.startAnimation(collapseAnimator)
	}

	fun expand(
		view: View,
		parentView: View,
		duration: Int = 300,
		listener: AnimationListener? = null,
		startHeight: Int = 1
	) {
		// Measuring at the parent's exact width with unspecified height gives the full height the
		// content needs at that width.
		val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY)
		view.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
		val initialHeight = view.measuredHeight

		// Shrinking to startHeight before showing the view keeps the first frame from appearing at
		// full height.
		view.layoutParams.height = startHeight
		view.visibility = View.VISIBLE

		val expandAnimator = ExpandAnimation(
			view = view,
			startHeight = startHeight,
			endHeight = initialHeight
		)
		expandAnimator.setAnimationListener(listener)
		expandAnimator.duration = duration.toLong()
		view.startAnimation(expandAnimator)
	}

	fun rotateIndicator(view: View) {
		val rotationAnimator = RotateAnimation(
			0f, 180f,
			Animation.RELATIVE_TO_SELF, 0.5f,
			Animation.RELATIVE_TO_SELF, 0.5f
		)
		rotationAnimator.interpolator = LinearInterpolator()
		// The listener stores the final angle, so the indicator stays turned after the animation,
		// and each call turns it a further half turn.
		rotationAnimator.setAnimationListener(
			RotatingAnimationListener(animation = null, view = view)
		)
		rotationAnimator.duration = 300
		view.startAnimation(rotationAnimator)
	}

	abstract class EmptyAnimationListener : AnimationListener {
		final override fun onAnimationStart(animation: Animation) {}

		final override fun onAnimationRepeat(animation: Animation) {}
	}

	abstract class EmptyAnimatorListener : AnimatorListener {
		final override fun onAnimationStart(animation: Animator) {}

		final override fun onAnimationCancel(animation: Animator) {}

		final override fun onAnimationRepeat(animation: Animator) {}
	}
}
