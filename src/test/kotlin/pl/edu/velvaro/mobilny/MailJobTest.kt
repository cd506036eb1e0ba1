package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowToast
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/**
 * University mail: a message to a chosen group's participants, with a subject and text, passes the form's checks and
 * the stand-in holds it for that group; a message from a lecturer's mail button goes to that lecturer.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MailJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aFilledMessageToAGroupIsSent() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        app.open(main, R.id.nav_usos_mail) { it.contains("Choose groups") }
        val form = app.screen(main) as UsosMailSendMessageFragment

        app.tap(root, "Choose groups")
        app.idleUntil { app.screen(main) is UsosMailGroupSelectFragment }
        val picker = app.screen(main) as UsosMailGroupSelectFragment
        app.waitForTexts(picker.requireView()) { it.contains("Laboratory, group 1, 1000-INF101") }
        app.tap(picker.requireView(), "Laboratory, group 1, 1000-INF101")
        picker.onActionItemClicked(null, RoboMenuItem(R.id.menu_confirm))
        app.idleUntil { app.screen(main) === form }

        val page = form.requireView()
        app.waitForTexts(page) { it.contains("Laboratory, group 1") }
        app.byId<CheckBox>(page, R.id.umailChbxParticipant).isChecked = true
        app.byId<TextInputLayout>(page, R.id.etUmailSubject).editText!!.setText("Lab on Wednesday")
        app.byId<TextInputLayout>(page, R.id.etUmailText).editText!!.setText("The lab moves to room 102 this week.")
        // Send, once the screen's menu has been put back on the toolbar (it is rebuilt after the screen shows).
        app.idleUntil { main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send, 0) }

        // The form passed its checks (each field within its counter) and the message went to the server; the sending
        // overlay is gone again (a quick answer may have hidden it already).
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        app.idleUntil { app.server.data().path("mail_messages").last().path("subject").asText() == "Lab on Wednesday" }
        app.idleUntil { page.findViewById<View>(R.id.sendingLayout).visibility == View.GONE }
        val sent = app.server.data().path("mail_messages").last()
        assertEquals("Lab on Wednesday", sent.path("subject").asText())
        assertEquals("[\".Umail()Terms(2026%2F27-Z)Courses(1000-INF101)Groups(LAB,1)Participants()\"]", sent.path("primary_group_ids").toString())
        // Leaving the picker gave the bar back to the screens and unlocked the drawer.
        app.openDrawerFromMenu(main)
    }

    @Test
    fun aMessageFromALecturersMailButtonGoesToHim() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        app.open(main, R.id.nav_groups) { it.contains("Lecture, Group 1, 1000-INF101") }
        app.tap(root, "Lecture, Group 1, 1000-INF101")
        app.waitForTexts(root) { it.contains("Kowalski Jan") }
        app.byId<View>(root, R.id.imageButtonUserMail).performClick()
        // Asked how to write, the first choice (university mail) is taken.
        app.confirmDialog()
        app.idleUntil { app.screen(main) is UsosMailSendMessageFragment }
        val page = app.screen(main)!!.requireView()
        app.waitForTexts(page) { it.contains("Kowalski") }
        app.byId<TextInputLayout>(page, R.id.etUmailSubject).editText!!.setText("Consultation")
        app.byId<TextInputLayout>(page, R.id.etUmailText).editText!!.setText("May I come on Friday?")
        app.idleUntil { main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send, 0) }

        app.idleUntil { app.server.data().path("mail_messages").last().path("subject").asText() == "Consultation" }
        assertEquals("[\"2001\"]", app.server.data().path("mail_messages").last().path("user_ids").toString())
    }
}
