/*
 * Opens a report the way a notification would, by starting MainActivity with event_type and
 * report_id extras, and presses its sign button in two separate openings. The first press is
 * answered by confirming a dialog and signing in again as jan; the second press should sign, which
 * is checked in the server's diploma_reports data.
 */
package pl.edu.velvaro.mobilny

import android.content.Intent
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R

/**
 * Signing a diploma exam report from its notification: the first tap asks for a sign-in with the signing scope,
 * the second signs, and the stand-in records the signature.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class SignReportJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    private fun openReport(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)
            .putExtra("event_type", "EXAM_REPORT_TO_SIGN").putExtra("report_id", "DR1")
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The student's name shows once the report has loaded, so the button is pressed only after
        // that.
        app.waitForTexts(main.window.decorView) { it.contains("Anna Nowak") }
        main.findViewById<View>(R.id.signButton).performClick()
        return main
    }

    @Test
    fun signsAfterSigningInForTheSigningScope() {
        app.signIn("jan")
        val first = openReport()
        app.confirmDialog()
        app.signInAgain(first, "jan")
        openReport()
        // Waits until signed_by is no longer empty, then expects exactly the one id "2001" in it.
        app.idleUntil { app.server.data().path("diploma_reports").get(0).path("signed_by").size() > 0 }
        assertEquals("[\"2001\"]", app.server.data().path("diploma_reports").get(0).path("signed_by").toString())
    }
}
