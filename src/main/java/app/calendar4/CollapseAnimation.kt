/*
 * Shrinks a view's height linearly from startHeight toward endHeight, then hides the view.
 */
package app.calendar4

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

internal class CollapseAnimation(
	@JvmField val view: View,
	@JvmField val startHeight: Int,
	@JvmField val endHeight: Int
) : Animation() {

	override fun willChangeBounds() = true

	override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
		// From 0.98 on, the view is set to GONE rather than sized, so it leaves the layout instead
		// of lingering a few pixels tall.
		if (interpolatedTime >= 0.98) {
			view.visibility = View.GONE
		} else {
			val params = view.layoutParams
			val heightDiff = startHeight - endHeight
			// For example, start 200, end 0 and time 0.5 give 200 - 100 = 100.
			params.height = startHeight - (heightDiff * interpolatedTime).toInt()
			view.requestLayout()
		}
	}
}
