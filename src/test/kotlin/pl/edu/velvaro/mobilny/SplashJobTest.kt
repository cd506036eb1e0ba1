package pl.edu.velvaro.mobilny

import android.app.Activity
import android.app.KeyguardManager
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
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
import pl.edu.aps.mobilny.R

/**
 * The start's own parts: the screen lock that Settings turns on makes the next start ask for
 * the device's credential before anything else, and three taps on the splash logo switch the
 * alternative theme on and off.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SplashJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun screenLockFromSettingsAsksForTheDeviceCredentialAtTheNextStart() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_settings))
        app.waitForScreen(main, "screenlock-settings")
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        // A device with no lock of its own: the switch turns back off and says why.
        screenLockRow(main).performClick()
        // The message shows for a short while only: it is read as soon as it shows.
        app.waitForTexts(main.window.decorView, settle = 0) { it.contains(main.getString(R.string.settings_screenlock_pin_required)) }
        assertFalse(prefs.getBoolean("screenlock", false))
        shadowOf(main.getSystemService(KeyguardManager::class.java)).setIsDeviceSecure(true)
        screenLockRow(main).performClick()
        assertTrue(prefs.getBoolean("screenlock", false))

        // Refused at the next start: the app closes and opens nothing.
        var splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        answerCredential(splash.get(), Activity.RESULT_CANCELED, splash)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(splash.get().isFinishing)
        assertNull(shadowOf(splash.get()).nextStartedActivity)
        // Confirmed: the start goes on to the signed-in user's main screen.
        splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        answerCredential(splash.get(), Activity.RESULT_OK, splash)
        assertEquals(MainActivity::class.java.name, app.nextStarted(splash.get()).component!!.className)
    }

    @Test
    fun threeTapsOnTheLogoSwitchTheAlternativeThemeOnAndOff() {
        app.prepare()
        val first = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(first.getColor(R.color.colorPrimary), primaryColour(first))
        val second = tapLogoThrice(first)
        assertEquals(first.getColor(R.color.altPrimary), primaryColour(second))
        assertEquals(first.getColor(R.color.colorPrimary), primaryColour(tapLogoThrice(second)))
    }

    private fun screenLockRow(main: MainActivity): View {
        val rows = (app.screen(main) as PreferenceFragmentCompat).listView
        val title = main.getString(R.string.settings_screenlock_title)
        val position = (0 until rows.adapter!!.itemCount).first {
            rows.scrollToPosition(it)
            app.idleUntil { rows.findViewHolderForAdapterPosition(it) != null }
            app.texts(rows.findViewHolderForAdapterPosition(it)!!.itemView).contains(title)
        }
        return rows.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The splash asks for the credential on a screen of the system's that covers it, then gets [result]. */
    private fun answerCredential(splash: SplashActivity, result: Int, controller: org.robolectric.android.controller.ActivityController<SplashActivity>) {
        val ask = shadowOf(splash).nextStartedActivityForResult
        assertEquals("android.app.action.CONFIRM_DEVICE_CREDENTIAL", ask.intent.action)
        assertEquals(splash.getString(R.string.splash_activity_pin_title), ask.intent.getCharSequenceExtra("android.app.extra.TITLE"))
        assertTrue(ask.intent.filterEquals(shadowOf(splash).nextStartedActivity))
        controller.pause().stop()
        shadowOf(splash).receiveResult(ask.intent, result, null)
        if (result == Activity.RESULT_OK) controller.restart().start().resume()
    }

    /** Taps the logo twice (nothing happens) and a third time, and returns the splash screen that opens anew. */
    private fun tapLogoThrice(splash: SplashActivity): SplashActivity {
        // The logo is there to be seen (and read out) before it is tapped.
        val logo = splash.findViewById<android.widget.ImageView>(R.id.app_logo)
        assertTrue(logo.drawable != null && logo.contentDescription == splash.getString(R.string.app_name))
        repeat(2) { logo.performClick() }
        assertNull(shadowOf(splash).nextStartedActivity)
        logo.performClick()
        return Robolectric.buildActivity(SplashActivity::class.java, app.nextStarted(splash)).setup().get()
    }

    private fun primaryColour(activity: Activity): Int {
        val attributes = activity.obtainStyledAttributes(intArrayOf(R.attr.colorPrimary))
        return attributes.getColor(0, 0).also { attributes.recycle() }
    }
}
