/*
 * Touch listener that hides the keyboard on any touch event and returns false, so the view still
 * handles the touch itself.
 */
package app.grades5

import android.view.MotionEvent
import android.view.View
import app.calendar4.AppUiUtils

object HideKeyboardOnTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        AppUiUtils.hideKeyboard(v)
        return false
    }
}
