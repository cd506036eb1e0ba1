package pl.edu.velvaro.mobilny

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceFragmentCompat
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/**
 * Settings: the list rows show their current value, a link row opens its page, and a chosen mail method is the one a
 * mail button then uses.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SettingsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theChosenMailMethodIsShownAndUsed() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        val shown = app.open(main, R.id.nav_settings) { it.contains("Theme") }
        assertTrue(shown, shown.contains("Language\nEnglish\nHow to send email\nAsk every time\nTheme\nSystem default"))

        app.tap(root, "How to send email")
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val choice = ShadowDialog.getLatestDialog() as AlertDialog
        choice.listView.performItemClick(null, 0, 0)
        app.waitForTexts(root) { it.contains("How to send email\nUniversity mail") }
        // A link row opens its page.
        app.touch(app.rowWith((app.screen(main) as PreferenceFragmentCompat).listView, "Privacy policy"))
        val page = app.nextStarted(main)
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertEquals(main.getString(R.string.settings_privacy_policy_url), page.dataString)

        // A lecturer's mail button on a group's page now goes straight to university mail.
        app.open(main, R.id.nav_groups) { it.contains("Programming I") }
        app.tap(root, "Lecture, Group 1, 1000-INF101")
        app.waitForTexts(root) { it.contains("Kowalski Jan") }
        app.byId<android.view.View>(root, R.id.imageButtonUserMail).performClick()
        app.idleUntil { app.screen(main) is UsosMailSendMessageFragment }
        val mail = app.waitForTexts(app.screen(main)!!.requireView())
        assertTrue(mail, mail.startsWith("Jan Kowalski\n"))
    }
}
