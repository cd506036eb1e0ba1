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
import pl.edu.velvaro.mobilny.LayoutJobSteps.byId
import pl.edu.velvaro.mobilny.LayoutJobSteps.open
import pl.edu.velvaro.mobilny.LayoutJobSteps.tap
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/**
 * University mail: a message to a chosen group's participants, with a subject and text, passes the form's checks and
 * is sent. (The stand-in then refuses the recipient "50002-1Participants()", a group id with the suffix the app adds.)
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
        open(app, main, R.id.nav_usos_mail) { it.contains("Choose groups") }
        val form = LayoutJobSteps.current(main) as UsosMailSendMessageFragment

        tap(root, "Choose groups")
        app.idleUntil { LayoutJobSteps.current(main) is UsosMailGroupSelectFragment }
        val picker = LayoutJobSteps.current(main) as UsosMailGroupSelectFragment
        app.waitForTexts(picker.requireView()) { it.contains("Laboratory, group 1") }
        tap(picker.requireView(), "Laboratory, group 1")
        picker.onActionItemClicked(null, RoboMenuItem(R.id.menu_confirm))
        app.idleUntil { LayoutJobSteps.current(main) === form }

        val page = form.requireView()
        app.waitForTexts(page) { it.contains("Laboratory, group 1") }
        byId<CheckBox>(page, R.id.umailChbxParticipant).isChecked = true
        byId<TextInputLayout>(page, R.id.etUmailSubject).editText!!.setText("Lab on Wednesday")
        byId<TextInputLayout>(page, R.id.etUmailText).editText!!.setText("The lab moves to room 102 this week.")
        main.findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_send, 0)

        // The form passed its checks (each field within its counter) and the message went to the server.
        assertEquals(null, ShadowToast.getTextOfLatestToast())
        val sending = byId<View>(page, R.id.sendingLayout)
        assertEquals(View.VISIBLE, sending.visibility)
        app.idleUntil { sending.visibility == View.GONE }
    }
}
