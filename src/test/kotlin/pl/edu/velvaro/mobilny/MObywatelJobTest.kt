package pl.edu.velvaro.mobilny

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LayoutJobSteps.open
import pl.edu.velvaro.mobilny.LayoutJobSteps.tap

/** Mobile student ID: the mObywatel screen tells how to get the app and names the student card; a tap opens the card's text and action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MObywatelJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theScreenTellsHowToGetTheCard() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        // mObywatel is not installed here, so the screen offers to download it.
        val shown = open(app, main, R.id.nav_mobywatel) { it.contains("Student card in mObywatel") }
        assertEquals("mObywatel\nGet the mObywatel app\nStudent card in mObywatel", shown)

        tap(root, "Get the mObywatel app")
        val opened = app.waitForTexts(root) { it.contains("Download mObywatel") }
        assertEquals("mObywatel\nGet the mObywatel app\n" + main.getString(R.string.mobywatel_download_description) +
            "\nDownload mObywatel\nStudent card in mObywatel", opened)
    }
}
