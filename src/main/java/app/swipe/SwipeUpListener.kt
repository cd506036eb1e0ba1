package app.swipe

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Chained after SwipeDownListener; hands every touch to [SwipeActionCallback.handleTouchUp], which
 * acts only when the finger lifts.
 */
class SwipeUpListener constructor(private val callback: SwipeActionCallback, private val canvas: Canvas, private val recyclerView: RecyclerView, private val viewHolder: RecyclerView.ViewHolder, private val dY: Float, private val actionState: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        callback.handleTouchUp(canvas, recyclerView, viewHolder, dY, actionState, motionEvent)
        return false
    }
}
