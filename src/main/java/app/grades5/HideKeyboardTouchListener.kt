/*
 * Hides the keyboard on each touch event; returning false leaves the event for the view's normal
 * handling.
 */
package app.grades5

import android.view.MotionEvent
import android.view.View
import app.calendar4.AppUiUtils

object HideKeyboardTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        AppUiUtils.hideKeyboard(v)
        return false
    }
}
