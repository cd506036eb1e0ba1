/*
 * While a row is selected for swiping, draws a rounded green action box at the row's right edge.
 * The action icon is centered in the box at a third of its size.
 */
package app.swipe

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

class SwipeDecoration(private val swipeState: SwipeActionCallback) : RecyclerView.ItemDecoration() {
	override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
		val vh = swipeState.selectedViewHolder

		if (vh != null) {
			val v = vh.itemView
			val paint = Paint()
			val rect = RectF(v.right - swipeState.actionWidth,
					v.top.toFloat(),
					v.right.toFloat(),
					v.bottom.toFloat())

			paint.color = Color.parseColor("#FF89B900")
			canvas.drawRoundRect(rect, 8f, 8f, paint)
			paint.isAntiAlias = true

			// actionIcon must be set whenever a view holder is selected, or the !! throws.
			Bitmap.createScaledBitmap(swipeState.actionIcon!!,
					rect.width().toInt() / 3,
					rect.height().toInt() / 3,
					true).also { bitmap ->
				canvas.drawBitmap(bitmap,
						rect.centerX() - bitmap.width / 2,
						rect.centerY() - bitmap.height / 2,
						paint)
			}
			// The area is cleared on every draw and set again only in the SWIPE_TO_OPEN state, so
			// a stale rectangle never stays clickable.
			swipeState.actionArea = null
			if (swipeState.swipeState == SwipeActionCallback.SWIPE_TO_OPEN) {
				swipeState.actionArea = rect
			}
		}
	}
}
