package app.swipe

import android.view.MotionEvent
import android.view.View

/**
 * Leaves every touch to the RecyclerView's own handling.
 */
object PassThroughTouchListener : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean = false
}
