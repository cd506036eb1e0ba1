/*
 * Runnable, posted to the UI thread by NewLoginCodeActivity's timer, that resizes the activity's
 * timer bar in proportion to the time left before codeValidUntil and hides it once that time has
 * passed.
 */
package pl.edu.velvaro.mobilny

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

class TimerBarUpdater(private val activity: NewLoginCodeActivity) : Runnable {
    override fun run() {
        // Skipped until the bar has been laid out, since its height is reused below, and skipped
        // while the timer is hidden.
        if (activity.timerView.height != 0 && activity.timerWrapView.visibility != View.GONE) {
            val timerWrapPaddingHorizontal: Int = activity.timerWrapView.paddingLeft + activity.timerWrapView.paddingRight
            val timerWrapMaxWidth: Int = activity.timerWrapView.width - timerWrapPaddingHorizontal
            val now: Long = System.currentTimeMillis() / 1000
            val end: Long = activity.codeValidUntil.toLong()
            val left: Float = (end - now).toFloat()
            if (left < 0) {
                activity.timerView.visibility = View.INVISIBLE
            } else {
                val whole: Float = (activity.codeValidUntil - activity.codeIssuedAt).toFloat()
                // For example, issued 1000, valid until 1060 and now 1030 give 30/60; with a 400
                // px wrap and 20 px padding on each side the bar is 180 px wide.
                val width: Int = (timerWrapMaxWidth * (left / whole)).toInt()
                activity.timerView.layoutParams = FrameLayout.LayoutParams(width, activity.timerView.height, Gravity.CENTER)
            }
        }
    }
}
