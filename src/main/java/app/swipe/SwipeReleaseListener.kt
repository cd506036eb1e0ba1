/*
 * Installed by onChildDraw during a swipe of a closed row, carrying that frame's dX, and decides
 * on finger lift or cancel whether the row stays open.
 */
package app.swipe

import android.graphics.Canvas
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class SwipeReleaseListener constructor(private val callback: SwipeActionCallback, private val dX: Float, private val canvas: Canvas, private val recyclerView: RecyclerView, private val viewHolder: RecyclerView.ViewHolder, private val dY: Float, private val actionState: Int) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        // Any other action, such as a move, sets swiping back to false.
        callback.swiping = motionEvent.action == MotionEvent.ACTION_CANCEL || motionEvent.action == MotionEvent.ACTION_UP
        if (callback.swiping) {
            // For example, with actionWidth 216, a dX of -250 opens the row; a dX of -150 leaves
            // it closed.
            if (dX < -callback.actionWidth) {
                callback.swipeState = SwipeActionCallback.SWIPE_TO_OPEN
            }
            // The item stays open: wait for the next touch and block item clicks meanwhile.
            if (callback.swipeState != SwipeActionCallback.STATE_CLOSED) {
                // Returning false lets the lift still reach the RecyclerView's own handling.
                recyclerView.setOnTouchListener(SwipeDownListener(callback, canvas, recyclerView, viewHolder, dY, actionState))
                val childCount = recyclerView.childCount
                for (i in 0 until childCount) {
                    recyclerView.getChildAt(i).isClickable = false
                }
            }
        }
        return false
    }

}
