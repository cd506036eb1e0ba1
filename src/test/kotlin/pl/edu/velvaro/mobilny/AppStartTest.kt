package pl.edu.velvaro.mobilny

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.PreferenceManager
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.apiserver.ApiServer
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi

/**
 * The program's start, run whole against the API stand-in: splash, sign-in through the OAuth page,
 * then the home screen. This machine has no browser and no finger, so
 * the run plays them: it signs in on the stand-in's page over HTTP and hands the redirect back to
 * the login screen. What the screen shows is written to
 * target/start/ (texts, and a PNG drawn by Robolectric's native graphics).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    private val server = ApiServer.start(0)
    private val out = File("target/start").apply { mkdirs() }

    @After
    fun stopServer() = server.stop()

    @Test
    fun signsInAndOpensTheHomeScreen() {
        System.setProperty("usos_api_base_url", server.baseUrl())
        System.setProperty("usos_logout_url", server.baseUrl() + "logout")
        val app = RuntimeEnvironment.getApplication()
        // The first-run question about crash reports is answered in advance.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("crashlytics_enabled", false).commit()
        // A browser that the custom tab can go to.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "org.mozilla.firefox"
            applicationInfo = ApplicationInfo().apply { packageName = "org.mozilla.firefox" }
        })

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val toLogin = nextStarted(splash)
        val login = Robolectric.buildActivity(LoginActivity::class.java, toLogin).setup()
        login.get().binding.signInButton.performClick()

        val authorizePage = nextStarted(login.get()).data!!.toString()
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(signIn(authorizePage, "anna", "anna-pass"))))

        val main = Robolectric.buildActivity(MainActivity::class.java, nextStarted(login.get())).setup().get()
        val home = waitForScreen(main, "home")
        assertTrue(home, home.contains(main.getString(R.string.dashboard)))
        assertTrue(isUserLoggedInApi(main))
    }

    /** The browser's part: the sign-in form is posted and the redirect to the app is returned. */
    private fun signIn(page: String, login: String, password: String): String {
        val token = Uri.parse(page).getQueryParameter("oauth_token")!!
        val form = listOf("oauth_token" to token, "login" to login, "password" to password)
            .joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
        val connection = URL(server.baseUrl() + "services/oauth/authorize").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(form.toByteArray()) }
        check(connection.responseCode == 302) { "sign-in refused: " + connection.responseCode }
        return connection.getHeaderField("Location")
    }

    private fun nextStarted(activity: Activity): Intent {
        var next: Intent? = null
        idleUntil { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** Waits until the screen has settled with content, then writes what it shows. */
    private fun waitForScreen(activity: Activity, name: String): String {
        var text = ""
        var stableSince = 0L
        idleUntil {
            val now = texts(activity.window.decorView).joinToString("\n")
            if (now != text) { text = now; stableSince = System.currentTimeMillis() }
            text.isNotBlank() && System.currentTimeMillis() - stableSince > 1500
        }
        File(out, "$name.txt").writeText(text + "\n")
        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(out, "$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return text
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }
}
