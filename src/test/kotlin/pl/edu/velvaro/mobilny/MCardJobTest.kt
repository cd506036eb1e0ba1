package pl.edu.velvaro.mobilny

import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R

/** mObywatel → "my mCard": the tap navigates (through the screen's navigation host) to the mCard screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class MCardJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun myMCardOpensTheMCardScreen() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_mobywatel))
        app.waitForTexts(main.window.decorView)
        main.findViewById<View>(R.id.myMcard).performClick()
        val screen = app.waitForTexts(main.window.decorView) { it.contains(main.getString(R.string.fragment_mcard_title)) }
        assertTrue(screen, screen.contains("2027-03-31"))
        // The revoke control says what it does.
        assertTrue(screen, screen.contains(main.getString(R.string.fragment_mcard_revoke_title) + "\n" + main.getString(R.string.fragment_mcard_revoke_action)))
    }
}
