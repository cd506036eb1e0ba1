/*
 * Two lecturer runs in a group's attendance. The first adds a list in the "remote" mode and marks
 * a student absent. The second tries to confirm a student's mode dialog with nothing checked, then
 * with "absent". Every step waits on shown text or on the test server's stored data, never on a
 * fixed delay. The server's "attendance_lists" array is read by index: the fourth entry (index 3)
 * is the list each test adds.
 */
package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.TextView
import com.google.android.material.navigation.NavigationView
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

/**
 * Attendance as a lecturer: marking a student ends the "Saving…" message once the stand-in has it, and a new list
 * (date, then a labelled mode) is added.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class LecturerAttendanceJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun marksAStudentAndAddsAList() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_groups))
        app.waitForTexts(root) { it.contains("Laboratory, Group 1") }
        // Opens the second row of the groups list.
        app.tapRow(root, 1)
        app.waitForTexts(root) { it.contains("Attendance (2)") }
        main.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        app.waitForTexts(root) { it.contains(app.shown("2026-12-02", "dd.MM.yyyy")) }
        // The list's size is read before the new list is added, so the later wait can expect
        // exactly one more row.
        val rows = app.list(root).adapter!!.itemCount
        // The first row starts a new list; confirmDialog accepts its prompt, and the mode dialog
        // follows.
        app.tapRow(root, 0)
        app.confirmDialog()
        app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.remote) != null }
        val modes = ShadowDialog.getLatestDialog()
        val remote = modes.findViewById<TextView>(R.id.remote)
        assertEquals(main.getString(R.string.attendance_list_mode_remote), remote.text.toString())
        remote.performClick()
        modes.findViewById<View>(R.id.confirm).performClick()
        // Four stored lists means the new one has reached the server at index 3, the index that is
        // then checked for its mode.
        app.idleUntil { app.server.data().path("attendance_lists").size() == 4 }
        app.idleUntil { app.lists(root).any { it.adapter?.itemCount == rows + 1 } }
        app.waitForTexts(root) { it.contains(app.shown("2026-12-02", "dd.MM.yyyy")) }
        assertEquals("remote", app.server.data().path("attendance_lists").get(3).path("mode").asText())
        // The third row opens an existing list with its students.
        app.tapRow(root, 2)
        app.waitForTexts(root) { it.contains("Anna Nowak") }
        // The list scrolls, so the first student's "Mark absent" has its size even below the modes above it.
        app.press(main.findViewById<View>(R.id.buttonAbsent)).performClick()
        // The "Saving…" text is built with the student's name, so the wait ends only when that
        // student's save has finished.
        val saving = main.getString(R.string.attendance_posting_message, "Anna Nowak")
        val after = app.waitForTexts(root) { !it.contains(saving) }
        assertFalse(after, after.contains(saving))
        // The absence is stored under student 1001 in the list at index 1, the list that was
        // opened.
        assertEquals("absence", app.server.data().path("attendance_lists").get(1).path("entries").path("1001").path("attendance_mode").asText())
    }

    @Test
    fun confirmingAStudentsModesWithNoneCheckedKeepsTheDialog() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        app.open(main, R.id.nav_groups) { it.contains("Lecture, Group 1, 1000-INF101") }
        app.tap(root, "Lecture, Group 1, 1000-INF101")
        app.waitForTexts(root) { it.contains("Attendance (1)") }
        main.findViewById<View>(R.id.attendanceClickOverlay).performClick()
        app.waitForTexts(root) { it.contains(app.shown("2026-12-07", "dd.MM.yyyy")) }
        // A new list, for a day of the week before, in which neither student is checked yet.
        app.tapRow(root, 0)
        app.pickDate(main, app.moved("2026-12-01").toLocalDate())
        app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.remote) != null }
        ShadowDialog.getLatestDialog().run { findViewById<View>(R.id.remote).performClick(); findViewById<View>(R.id.confirm).performClick() }
        app.waitForTexts(root) { it.contains(app.shown("2026-12-01", "dd.MM.yyyy")) }
        // The new list is opened by the date it shows, not by its position.
        app.touch(app.rowWith(app.list(root), app.shown("2026-12-01", "dd.MM.yyyy")))
        app.waitForTexts(root) { it.contains("Piotr Zieliński") }

        // Piotr waits below Anna, the current student; his row's dots ask for his mode with none checked.
        app.touch(app.rowWith(app.byId(root, R.id.remainingPeople), "Piotr Zieliński").findViewById(R.id.dotsMore))
        app.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<View>(R.id.radioButtonAbsent) != null }
        val modes = ShadowDialog.getLatestDialog()
        // With no mode checked, Confirm must leave the dialog open.
        app.touch(modes.findViewById(R.id.confirm))
        assertTrue(modes.isShowing)
        app.touch(modes.findViewById(R.id.radioButtonAbsent))
        app.touch(modes.findViewById(R.id.confirm))
        // After "absent" is checked and confirmed, student 1002's entry in the new list is stored
        // as an absence.
        app.idleUntil { app.server.data().path("attendance_lists").get(3).path("entries").path("1002").path("attendance_mode").asText() == "absence" }
    }
}
