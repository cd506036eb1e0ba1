package pl.edu.velvaro.mobilny

import androidx.preference.PreferenceManager
import app.model.academic.UserModel
import com.google.android.material.navigation.NavigationView
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_SECRET_TAG
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_TAG
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData

/**
 * Log out from the drawer: the token is revoked at the server, the user's data and the tokens on the device are
 * cleared, the logout page opens and the next start asks to sign in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LogoutTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun logOutRevokesTheTokenAndClearsTheUserData() {
        val main = app.signIn("anna")
        app.waitForScreen(main, "logout-before")
        val prefs = PreferenceManager.getDefaultSharedPreferences(main)
        val token = prefs.getString(PREFERENCES_TOKEN_TAG, null)
        val secret = prefs.getString(PREFERENCES_TOKEN_SECRET_TAG, null)
        assertTrue(File(main.cacheDir, UserModel.qualifiedName).exists())

        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_logout))
        val logoutPage = app.nextStarted(main)
        assertEquals(app.server.baseUrl() + "logout", logoutPage.dataString)
        assertNull(UserModel.currentUser)
        assertFalse(File(main.cacheDir, UserModel.qualifiedName).exists())
        // The tokens are gone from the device: the next start opens the login screen.
        app.prepare()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertEquals(LoginActivity::class.java.name, app.nextStarted(splash).component!!.className)

        // The stand-in no longer knows the token.
        UsosApi.setTokenParameters(token, secret)
        val answer = runCatching { runBlocking { getBasicUserData() } }.exceptionOrNull()
        assertTrue(answer.toString(), answer is ApiAuthenticationException)
    }
}
