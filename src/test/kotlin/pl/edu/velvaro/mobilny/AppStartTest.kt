package pl.edu.velvaro.mobilny

import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi

/**
 * The program's start, run whole against the API stand-in: splash, sign-in through the OAuth page,
 * then the home screen, whose texts and picture are written to target/start/home.*.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun signsInAndOpensTheHomeScreen() {
        val main = app.signIn("anna", "anna-pass")
        val home = app.waitForScreen(main, "home") { it.contains("Physics I") || it.contains(OFFLINE) }
        assertTrue(home, home.contains(main.getString(R.string.dashboard)))
        assertTrue(isUserLoggedInApi(main))
        // Computed from the stand-in's data, not the offline panel: the course of anna's grade of a
        // past term (its exam report's course edition) and the sum of her unpaid fees (600 PLN, of
        // which nothing is paid yet).
        assertFalse(home, home.contains(OFFLINE))
        assertTrue(home, home.contains("Physics I") && home.contains("600.00 PLN"))
    }

    companion object {
        const val OFFLINE = "No internet connection"
    }
}
