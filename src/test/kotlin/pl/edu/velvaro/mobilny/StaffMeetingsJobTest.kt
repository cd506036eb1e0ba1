package pl.edu.velvaro.mobilny

import android.view.View
import app.calendar4.AppUiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment

/**
 * A lecturer's meetings (module off in the config, so the screen is opened directly): meetings, all dates of one,
 * a participant rejected without a reason, and a note about a student deleted.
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
        app.waitForTexts(root) { it.contains("Project reviews") }
        app.tapRow(root, 1)
        app.waitForTexts(root) { it.contains("Winter semester") }
        main.findViewById<View>(R.id.allMeetingsFilter).performClick()
        app.waitForTexts(root) { it.contains("2026-12-17 14:00") }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("Malinowska Ewa") }
        main.findViewById<View>(R.id.imageButtonReject).performClick()
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_participants").get(2).path("status").asText() == "rejected" }

        app.waitForTexts(root) { !it.contains("Malinowska Ewa") }
        main.findViewById<View>(R.id.reserveListFilter).performClick()
        app.waitForTexts(root) { it.contains("Nowak Anna") }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("Przypomnieć o terminie") }
        main.findViewById<View>(R.id.imageButtonDeletePrivateNote).performClick()
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_notes").size() == 1 }
        assertEquals("public", app.server.data().path("meeting_notes").get(0).path("note_type").asText())
    }
}
