/*
 * Walks the demo path through real activities, each built from the intent the one before it
 * started: splash leads to login, and login's Demo button raises a question. Only a positive
 * answer turns UsosApi's API flag off and starts the main screen. The flag set by
 * UsosApi.setDemoRun is state shared by every test in the process, so it is reset after each one.
 */
package pl.edu.velvaro.mobilny

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import com.google.android.material.navigation.NavigationView
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GradesModule.GradesFragment
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/**
 * The demo run: "Demo" on the login screen asks first; "No" leaves things as they were, "Yes"
 * opens the app with its API turned off, so a screen fetches nothing and keeps waiting for data.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class DemoRunJobTest {
    /**
     * A fresh driver per test, since JUnit creates a new instance of the class for each test
     * method.
     */
    private val app = AppDriver()

    @After
    fun stop() {
        // The demo flag is turned off before the driver stops, so a later test never starts with
        // the API turned off.
        UsosApi.setDemoRun(false)
        app.stop()
    }

    @Test
    fun demoRunOpensTheAppWithTheApiTurnedOff() {
        app.prepare()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val login = Robolectric.buildActivity(LoginActivity::class.java, app.nextStarted(splash)).setup().get()
        // Cancelling must leave the flag off and start nothing, so login is still the open screen.
        answerDemoQuestion(login, DialogInterface.BUTTON_NEGATIVE)
        assertFalse(UsosApi.isApiDisabled)
        assertNull(shadowOf(login).nextStartedActivity)

        // Login stayed open, so its Demo button can be pressed a second time for the positive
        // answer.
        answerDemoQuestion(login, DialogInterface.BUTTON_POSITIVE)
        assertTrue(UsosApi.isApiDisabled)
        val main = Robolectric.buildActivity(MainActivity::class.java, app.nextStarted(login)).setup().get()
        // Grades is selected through its drawer menu item, the way a tap in the drawer selects it.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_grades))
        val screen = app.waitForScreen(main, "demo-grades")
        // Five idle seconds give any delayed work time to run, so a fetch, had one been sent,
        // would have ended by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(main.getString(R.string.fragment_grades_title), screen)
        // The grades screen is still loading after the idle time, so no data reached it.
        assertTrue((app.screen(main) as GradesFragment).isLoading)
        // Nothing was asked of the server: no answer, no error, and no sign-in asked for.
        assertNull(shadowOf(main).nextStartedActivity)
    }

    /**
     * Presses Demo, waits for the AlertDialog, checks that it shows the demo question, presses the
     * given DialogInterface button and waits until the dialog closes.
     */
    private fun answerDemoQuestion(login: LoginActivity, button: Int) {
        login.binding.demoButton.performClick()
        // The safe cast yields null while no AlertDialog exists yet, so the wait keeps idling
        // instead of failing.
        app.idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(app.texts(question.window!!.decorView).contains(login.getString(R.string.demo_run_dialog)))
        question.getButton(button).performClick()
        // Waiting for the dismissal means the button's handler has run before the caller checks
        // the flag.
        app.idleUntil { !question.isShowing }
    }
}
