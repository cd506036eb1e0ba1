package pl.edu.velvaro.mobilny

import android.content.Intent
import com.google.android.material.navigation.NavigationView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi
import pl.edu.velvaro.mobilny.usosapi.revokeCurrentAccessToken

/** What a screen makes of the server's error answers: a technical break, a failed call, a token no longer valid. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ApiErrorsTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aTechnicalBreakAndAFailedCallShowTheirMessages() {
        val main = app.signIn("anna")
        app.technicalBreak(true)
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tests))
        app.idleUntil { app.texts(main.window.decorView).contains(main.getString(R.string.technical_break)) }
        // Read until it goes: a message shown while another is on screen waits behind it, held only weakly (a garbage
        // collection in that wait drops it), and this test keeps both screens alive at once.
        app.idleUntil { !app.texts(main.window.decorView).contains(main.getString(R.string.technical_break)) }

        // A test notification for a node that the server does not have: it answers 404.
        app.technicalBreak(false)
        val intent = Intent(main, MainActivity::class.java).putExtra("ACTION", "NEW_TEST").putExtra("TEST_OPEN_NODE_ID", "0")
        val opened = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        app.idleUntil { app.texts(opened.window.decorView).contains(main.getString(R.string.message_response_error)) }
    }

    @Test
    fun aRevokedTokenAsksToSignInAgain() {
        val main = app.signIn("anna")
        app.waitForScreen(main, "errors-home")
        runBlocking { revokeCurrentAccessToken() }
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tests))
        assertEquals(LoginActivity::class.java.name, app.nextStarted(main).component?.className)
        assertFalse(isUserLoggedInApi(main))
    }
}
