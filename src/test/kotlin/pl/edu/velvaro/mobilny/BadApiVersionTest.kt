/*
 * For each version string, rewrites the machine_version field of the bundled data.json into a
 * temporary file and starts a server on that file. It then runs the splash and checks that the
 * splash starts BadApiVersionActivity, and returns the texts of that screen. Every call has its
 * own server, which is stopped in finally, even when an assert fails. The test checks the message
 * for a version above the range and for one below it.
 */
package pl.edu.velvaro.mobilny

import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.apiserver.ApiServer

/** The start against a server whose API version the app does not support: the splash opens the error screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class BadApiVersionTest {

    /** The splash screen's answer to a stand-in that reports [version]. */
    private fun startAgainst(version: String): String {
        // The pattern needs exactly one space after the colon; if nothing matches, the data is
        // left unchanged.
        val data = ApiServer::class.java.getResource("/data.json")!!.readText()
            .replace(Regex("\"machine_version\": \"[^\"]*\""), "\"machine_version\": \"$version\"")
        // The temporary file is removed when the JVM exits.
        val file = File.createTempFile("data", ".json").apply { deleteOnExit(); writeText(data) }
        val app = AppDriver(ApiServer.start(0, file.toPath()))
        try {
            // prepare runs before the splash is built.
            app.prepare()
            val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            val next = app.nextStarted(splash)
            // The check is on the target class of the started intent, before any screen is built
            // from it.
            assertEquals(BadApiVersionActivity::class.java.name, next.component?.className)
            val screen = Robolectric.buildActivity(BadApiVersionActivity::class.java, next).setup().get()
            return app.waitForScreen(screen, "bad-api-version-$version")
        } finally {
            app.stop()
        }
    }

    @Test
    fun aServerTooNewOrTooOldIsExplained() {
        val context = RuntimeEnvironment.getApplication()
        val tooNew = startAgainst("7.1.0.0-0")
        // For a version that is too new, both the title and its description must appear.
        assertTrue(tooNew, tooNew.contains(context.getString(R.string.api_version_too_high)))
        assertTrue(tooNew, tooNew.contains(context.getString(R.string.api_version_too_high_description)))
        val tooOld = startAgainst("6.3.9.0-0")
        // For a version that is too old, only the title is checked.
        assertTrue(tooOld, tooOld.contains(context.getString(R.string.api_version_too_low)))
    }
}
