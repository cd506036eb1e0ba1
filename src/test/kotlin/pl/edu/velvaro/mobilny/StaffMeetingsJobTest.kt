package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import androidx.core.os.bundleOf
import app.calendar4.AppUiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.google.android.material.textfield.TextInputLayout
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.meetingstimetable.MeetingsTimetableFragment

/**
 * A lecturer's meetings (module off in the config, so the screen is opened directly): meetings, all dates of one,
 * a participant rejected with a reason and a comment, and a note about a student deleted.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class StaffMeetingsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun rejectsAParticipantAndDeletesANote() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        AppUiUtils.showFragment(MeetingsFragment(), main.supportFragmentManager)
        app.waitForTexts(root) { it.contains("Office hours") }
        // A meeting's row is tall: the second one shows once the list is scrolled to it.
        app.lists(root)[0].scrollToPosition(1)
        app.waitForTexts(root) { it.contains("Project reviews") }
        app.tapRow(root, 1)
        app.waitForTexts(root) { it.contains("Winter semester") }
        app.press(main.findViewById<View>(R.id.allMeetingsFilter)).performClick()
        app.waitForTexts(root) { it.contains(app.shown("2026-12-23 14:00")) }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("Malinowska Ewa") }
        main.findViewById<View>(R.id.imageButtonReject).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val rejection = ShadowDialog.getLatestDialog().window!!.decorView
        // The dialog's comment field has its label.
        assertTrue(app.texts(rejection).toString(), app.texts(rejection).contains(main.getString(R.string.meetings_label_rejection_comment)))
        app.views(rejection.findViewById(R.id.rejectionReason)).first { it.hasOnClickListeners() }.performClick()
        app.tap(rejection, "No free places")
        rejection.findViewById<EditText>(R.id.comment).setText("Termin jest pełny.")
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_participants").get(2).path("status").asText() == "rejected" }

        app.waitForTexts(root) { !it.contains("Malinowska Ewa") }
        // The Rejected list shows her; her row's button shows the reason and the comment.
        app.tap(root, "Rejected")
        app.waitForTexts(root) { it.contains("Malinowska Ewa") }
        app.press(main.findViewById<View>(R.id.btnRejectionReason)).performClick()
        val reason = app.waitForTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(reason, reason.contains("No free places") && reason.contains("Termin jest pełny."))
        ShadowDialog.getLatestDialog().dismiss()
        app.tap(root, "Reserve")
        app.waitForTexts(root) { it.contains("Nowak Anna") }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("Przypomnieć o terminie") }
        main.findViewById<View>(R.id.imageButtonDeletePrivateNote).performClick()
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_notes").size() == 1 }
        assertEquals("public", app.server.data().path("meeting_notes").get(0).path("note_type").asText())
    }

    @Test
    fun addsParticipantsFromOutsideAndFromTheUniversity() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        AppUiUtils.showFragment(MeetingsFragment(), main.supportFragmentManager)
        app.waitForTexts(root) { it.contains("Office hours") }
        app.tapRow(root, 0)
        // Upcoming dates (the default): the one of 2026-12-08 is over.
        assertFalse(app.waitForTexts(root) { it.contains(app.shown("2026-12-21 12:00")) }.contains(app.shown("2026-12-08")))
        // A date row starts closed, as its arrow says ("Expand"); the arrow opens its places, reserve list and
        // registration dates, each under the label the student's rows have.
        val seats = main.getString(R.string.fragment_meeting_date_seats_label)
        val date = app.rowWith(app.lists(root)[0], app.shown("2026-12-21 12:00"))
        assertFalse(app.texts(date).toString(), app.texts(date).contains(seats))
        app.press(date.findViewById<View>(R.id.btnExpand)).performClick()
        app.idleUntil { app.texts(date).contains(seats) }
        val opened = app.texts(date).joinToString("\n")
        assertTrue(opened, opened.contains("$seats\n1/1\n${main.getString(R.string.fragment_meeting_date_reserve_seats_label)}\n0/1\n" +
            main.getString(R.string.fragment_meeting_date_registration_dates_label)))
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("Nowak Anna") }

        var form = openAddForm(main)
        form.findViewById<View>(R.id.radioPersonNotFromUsos).performClick()
        listOf(R.id.nameEditText to "Ola", R.id.lastNameEditText to "Zielinska", R.id.emailEditText to "ola@example.com",
            R.id.contactDataEditText to "600 700 800").forEach { (id, text) -> form.findViewById<TextInputLayout>(id).editText!!.setText(text) }
        pickStatus(form, 1)
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_participants").any { it.path("external_email").asText() == "ola@example.com" } }
        // The list reloads once the form closes: the waiting list shows her.
        app.waitForTexts(root)
        app.tap(root, "Reserve")
        app.waitForTexts(root) { it.contains("Zielinska Ola") }

        main.onBackPressedDispatcher.onBackPressed()
        app.waitForTexts(root) { it.contains(app.shown("2026-12-21 12:00")) && !it.contains("Zielinska Ola") }
        app.tapRow(root, 1)
        app.waitForTexts(root) { it.contains(app.shown("2026-12-22 12:00")) }
        form = openAddForm(main)
        form.findViewById<View>(R.id.radioPersonFromUsos).performClick()
        form.findViewById<EditText>(R.id.searchEditText).setText("Zie")
        app.waitForTexts(form) { it.contains("Zieliński Piotr") }
        app.tapRow(form, 0)
        // The status as shown when the form opens is the one sent.
        assertEquals("Accepted", app.texts(form.findViewById(R.id.statusSpinner)).first())
        app.confirmDialog()
        app.waitForTexts(root) { it.contains("Zieliński Piotr") }
        assertEquals("accepted", app.server.data().path("meeting_participants").first { it.path("user").asText() == "1002" && it.path("meeting_date").asText() == "MD2" }.path("status").asText())
    }

    /** His meetings timetable (opened directly too) opens on today; its next week lists the coming meetings. */
    @Test
    fun theMeetingsTimetableShowsNextWeeksMeetings() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        AppUiUtils.showFragment(MeetingsTimetableFragment().apply { arguments = bundleOf("USER_ID" to "2001") }, main.supportFragmentManager)
        app.waitForTexts(root) { it.contains(LocalDate.now().format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))) }
        // Next week: his office hours on Monday and Tuesday, the project reviews on Wednesday.
        app.touch(main.findViewById(R.id.textViewNextWeek))
        val week = app.waitForTexts(root)
        assertTrue(week, week.contains("Office hours") && week.contains("Project reviews"))
    }

    private fun openAddForm(main: MainActivity): View {
        val before = ShadowDialog.getLatestDialog()
        app.press(main.findViewById<View>(R.id.imgAddParticipant)).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog().let { it !== before && it?.isShowing == true } }
        return ShadowDialog.getLatestDialog().window!!.decorView
    }

    /** Opens the status list of the add form and picks the [n]-th status. */
    private fun pickStatus(form: View, n: Int) {
        val status = form.findViewById<View>(R.id.statusSpinner)
        app.views(status).first { it.hasOnClickListeners() }.performClick()
        app.views(status).filterIsInstance<RadioButton>()[n].performClick()
    }
}
