package pl.edu.velvaro.mobilny.umail

import android.app.Dialog
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.viewpager2.widget.ViewPager2
import app.calendar4.AppUiUtils
import com.google.android.material.textfield.TextInputLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.shown
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment

/**
 * University mail's extended module (turned off in Feature.kt, so its screen is opened directly): the sent
 * mail, newest first, and one message deleted from it; a recipient group of my own made with a person found by
 * search, kept at the stand-in and listed under "My groups".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class MailHistoryAndGroupsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theSentMailShowsMyMessagesNewestFirstAndOneCanBeDeleted() {
        val main = openMail()
        swipeTo(main, 2)
        val sent = app.waitForScreen(main, "mail-sent") { it.contains("Zmiana sali") }
        assertTrue(sent, sent.contains("Przypomnienie o projekcie\n${app.shown("2026-12-11 07:30:00")}\nError\nZmiana sali\n${app.shown("2026-12-10 08:15:00")}\nSent"))
        assertFalse(sent, sent.contains("Wyniki kolokwium"))

        app.views(main.window.decorView).first { it.id == R.id.imgUmailHistoryItemDelete && app.texts(it.parent.parent as View).contains("Zmiana sali") }
            .performClick()
        val confirm = dialogWith { app.texts(it).contains(main.getString(R.string.fragment_umail_message_delete_confirmation)) }
        app.tap(confirm.window!!.decorView, main.getString(R.string.yes))
        val after = app.waitForScreen(main, "mail-sent-after") { !it.contains("Zmiana sali") }
        assertTrue(after, after.contains("Przypomnienie o projekcie"))
        assertFalse(app.server.data().path("mail_messages").any { it.path("id").asText() == "1" })
    }

    @Test
    fun aGroupMadeWithAPersonFoundBySearchIsKeptAndListed() {
        val main = openMail()
        val screen = main.window.decorView
        swipeTo(main, 3)
        app.waitForScreen(main, "mail-groups") { it.contains("Projekt zespołowy") }
        app.tap(screen, main.getString(R.string.ctl_group_new))
        val addPerson = main.getString(R.string.fragment_add_user_group_add_user)
        app.waitForScreen(main, "mail-group-new") { it.contains(addPerson) }
        screen.findViewById<TextInputLayout>(R.id.textGroupName).editText!!.setText("Seminar")
        app.tap(screen, addPerson)

        val search = dialogWith { it.findViewById<View>(R.id.textSearch) != null }.window!!.decorView
        // Add with the email field left empty is refused: the field shows why and the dialog stays.
        app.tap(search, addPerson)
        assertEquals(main.getString(R.string.fragment_groups_email_invalid), search.findViewById<TextInputLayout>(R.id.textEmail).error?.toString())
        search.findViewById<TextInputLayout>(R.id.textSearch).editText!!.apply { setText("Nowak") }.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        app.waitForTexts(search) { it.contains("Nowak Anna") }
        app.tap(search, "Nowak Anna")
        app.waitForScreen(main, "mail-group-person") { it.contains("Nowak") }
        val form = app.screen(main)
        app.tap(screen, main.getString(R.string.save))

        // The job reopens the new group's own page once the server has answered; back then leads to the module.
        app.idleUntil { app.screen(main).let { it is AddUserGroupFragment && it !== form } }
        val group = app.server.data().path("custom_groups").first { it.path("name").asText() == "Seminar" }
        assertEquals("[\"1001\"]", group.path("users").toString())
        main.onBackPressed()
        swipeTo(main, 3)
        app.waitForScreen(main, "mail-groups-after") { it.contains("Seminar") && !it.contains(addPerson) }
    }

    /** Signs in as jan and opens the mail module's screen. */
    private fun openMail(): MainActivity {
        val main = app.signIn("jan")
        AppUiUtils.showFragment(UsosMailModuleFragment(), main.supportFragmentManager)
        app.waitForScreen(main, "mail") { it.contains(main.getString(R.string.fragment_umail_tab_history)) }
        return main
    }

    /** Swipes the module's pager to the tab at [index] (under Robolectric a tab tap's smooth scroll leaves the page unlaid). */
    private fun swipeTo(main: MainActivity, index: Int) {
        app.idleUntil { main.findViewById<ViewPager2>(R.id.viewPager) != null }
        main.findViewById<ViewPager2>(R.id.viewPager).setCurrentItem(index, false)
    }

    /** Waits for a shown dialog whose window matches [wanted] (sign-in may have left "what's new" open). */
    private fun dialogWith(wanted: (View) -> Boolean): Dialog {
        var dialog: Dialog? = null
        app.idleUntil { dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && wanted(it.window!!.decorView) }; dialog != null }
        return dialog!!
    }
}
