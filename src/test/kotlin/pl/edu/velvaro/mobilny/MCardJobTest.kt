package pl.edu.velvaro.mobilny

import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R

/** mObywatel → "my mCard": the tap navigates (through the screen's navigation host) to the mCard screen; a student orders a card. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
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
        assertTrue(screen, screen.contains(app.shown("2027-03-31")))
        // The revoke control says what it does.
        assertTrue(screen, screen.contains(main.getString(R.string.fragment_mcard_revoke_title) + "\n" + main.getString(R.string.fragment_mcard_revoke_action)))
    }

    @Test
    fun aPendingOrderOffersNoRevoke() {
        val main = app.signIn("piotr")
        val root = main.window.decorView
        app.open(main, R.id.nav_mobywatel) { it.contains(main.getString(R.string.fragment_mcard_title)) }
        app.tap(root, main.getString(R.string.fragment_mcard_title))
        app.waitForTexts(root) { it.contains(main.getString(R.string.fragment_mcard_available_action)) }
        app.tap(root, main.getString(R.string.fragment_mcard_available_action))
        // The order is pending: the screen says so and, as the server can't revoke a pending order, offers no revoke.
        val pending = app.waitForScreen(main, "mcard-pending") { it.contains(main.getString(R.string.fragment_mcard_processing_title)) }
        assertFalse(pending, pending.contains(main.getString(R.string.fragment_mcard_revoke_title)))
    }
}
