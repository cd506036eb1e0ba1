/*
 * Signs in, selects the report-bug item through the activity's navigation callback without opening
 * the drawer, and answers the dialog that appears by tapping its Yes button by text. It then
 * checks three effects: the next started activity is SplashActivity, MainActivity is finishing,
 * and the extra_logging_enabled preference is on.
 */
package pl.edu.velvaro.mobilny

import androidx.preference.PreferenceManager
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R

/** Report a bug: the first tap asks, turns extended logging on and restarts the app at the splash screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportBugTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theFirstTapTurnsOnLoggingAndRestarts() {
        val main = app.signIn("anna")
        app.waitForScreen(main, "report-bug-before")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_report_bug))
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.tap(ShadowDialog.getLatestDialog().window!!.decorView, main.getString(R.string.yes))

        // nextStarted reads the activity that main started in answer to Yes.
        assertEquals(SplashActivity::class.java.name, app.nextStarted(main).component?.className)
        assertTrue(main.isFinishing)
        // The default of false makes a missing key fail the check, so the preference must have
        // been written as true.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("extra_logging_enabled", false))
    }
}
