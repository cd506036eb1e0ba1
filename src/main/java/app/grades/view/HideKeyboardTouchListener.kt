/*
 * Hides the keyboard on each touch and returns false, so the touch still reaches the view.
 */
package app.grades.view

import android.view.MotionEvent
import android.view.View
import app.calendar4.AppUiUtils

object HideKeyboardTouchListener : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent?): Boolean {
        AppUiUtils.hideKeyboard(v)
        return false
    }

}
