/*
 * Asks the user to confirm a demo run and, if they agree, turns on demo mode and clicks the demo
 * button in code.
 */
package app.ui2

import android.widget.TextView
import app.calendar4.AppUiUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.usosapi.UsosApi

suspend fun LoginActivity.runDemoRun() {
    // Suspends until the confirmation dialog returns the user's answer.
    val doDemoRun: Boolean = AppUiUtils.confirmWithUser(supportFragmentManager,
            getString(R.string.demo_run_dialog))
    if (doDemoRun) {
        UsosApi.setDemoRun(true)
        (binding.demoButton as TextView).performClick()
    }
}
