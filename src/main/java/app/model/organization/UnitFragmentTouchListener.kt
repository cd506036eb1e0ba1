/*
 * Lets a touch gesture reach the fragment's content instead of its enclosing scroll view. On down
 * and move it asks the scroll view not to intercept and leaves the event unconsumed. On up it lets
 * the scroll view intercept again and consumes the event.
 */
package app.model.organization

import android.view.MotionEvent
import android.view.View
import pl.edu.velvaro.mobilny.units.UnitFragment

class UnitFragmentTouchListener(
    val fragment: UnitFragment,
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                fragment.binding.scrollView.requestDisallowInterceptTouchEvent(true)
                return false
            }

            MotionEvent.ACTION_UP -> {
                fragment.binding.scrollView.requestDisallowInterceptTouchEvent(false)
                return true
            }

            MotionEvent.ACTION_MOVE -> {
                fragment.binding.scrollView.requestDisallowInterceptTouchEvent(true)
                return false
            }

        }
        // Any other action is reported as consumed without changing the scroll view's
        // interception.
        return true
    }
}
