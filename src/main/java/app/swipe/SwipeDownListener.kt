/*
 * A touch listener installed while a row is held open. On the next ACTION_DOWN it replaces itself
 * with SwipeUpListener and passes on the same drawing arguments. It always returns false, so each
 * touch still goes to the RecyclerView's own handling.
 */
package app.swipe

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeDownListener constructor(private val callback: SwipeActionCallback, private val canvas: Canvas, private val recyclerView: RecyclerView, private val viewHolder: RecyclerView.ViewHolder, private val dY: Float, private val actionState: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        if (motionEvent.action == MotionEvent.ACTION_DOWN) {
            // On the next touch, wait for the finger to lift before closing the item.
            recyclerView.setOnTouchListener(SwipeUpListener(
                    callback,
                    canvas, recyclerView, viewHolder, dY, actionState))
        }
        return false
    }
}
