/*
 * Back on the dashboard raises a leave dialog instead of closing, and both of its buttons are
 * tried in turn on the same activity.
 */
package pl.edu.velvaro.mobilny

import android.widget.Button
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R

/** Navigation: Back on the home screen asks before leaving; Cancel stays, Leave closes the app. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ExitDialogJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun backOnTheHomeScreenAsksBeforeLeaving() {
        val main = app.signIn("anna")
        // Back is pressed only after the dashboard's text shows, so it acts on the home screen.
        app.waitForTexts(main.window.decorView) { it.contains(main.getString(R.string.dashboard)) }

        main.onBackPressed()
        val dialog = ShadowDialog.getLatestDialog()
        // Compares the exact texts in order (title, Cancel, Leave), so any extra or reordered text
        // fails the check.
        assertEquals(listOf("Leave the app?", "Cancel", "Leave"), app.texts(dialog.window!!.decorView))
        dialog.findViewById<Button>(R.id.buttonCancel).performClick()
        assertFalse(dialog.isShowing)
        assertFalse(main.isFinishing)

        // The second Back raises a new dialog, so the latest dialog is looked up again.
        main.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<Button>(R.id.buttonLeave).performClick()
        assertTrue(main.isFinishing)
    }
}
