/*
 * Grows a view's height linearly from startHeight to endHeight, then switches to WRAP_CONTENT on
 * the final frame so the view keeps its natural size.
 */
package app.calendar4

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

internal class ExpandAnimation(
	@JvmField val view: View,
	@JvmField val startHeight: Int,
	@JvmField val endHeight: Int
) : Animation() {

	override fun willChangeBounds() = true

	override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
		view.layoutParams.height = if (interpolatedTime == 1f) {
			ViewGroup.LayoutParams.WRAP_CONTENT
		} else {
			(startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
		}
		view.requestLayout()
	}
}
