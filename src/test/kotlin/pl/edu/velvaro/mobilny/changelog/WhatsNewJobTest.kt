/*
 * Signs in with the "what's new" entries unseen, waits for the changelog dialog, checks its text,
 * presses OK and checks that no entries are unseen any more.
 */
package pl.edu.velvaro.mobilny.changelog

import android.widget.Button
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MusosApplication

/** After sign-in the unseen "what's new" entries show; OK marks them seen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class WhatsNewJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun showsWhatsNewOnceAfterSignIn() {
        // whatsNewSeen = false leaves the entries unseen, so the changelog opens.
        val main = app.signIn("anna", whatsNewSeen = false)
        var changelog: ChangelogFragment? = null
        // Polls the fragment tagged "changelog" until its dialog exists; the variable keeps it for
        // the steps below.
        app.idleUntil { changelog = main.supportFragmentManager.findFragmentByTag("changelog") as ChangelogFragment?; changelog?.dialog != null }
        val window = changelog!!.dialog!!.window!!.decorView
        val shown = app.waitForTexts(window)
        assertTrue(shown, shown.contains("bibliography"))
        window.findViewById<Button>(R.id.buttonOk).performClick()
        // Waits for the fragment to be removed before asking for unseen entries.
        app.idleUntil { !changelog!!.isAdded }
        assertTrue(ChangelogFragment.findUnseen(main).isEmpty())
    }
}
