/*
 * Opens the attendance screen from the drawer and waits for its lists, whose dates shown moves to
 * the current week. It then opens one list and checks the presence counts and the student's row.
 * The student tries to mark herself absent, which the server refuses; the test waits for the error
 * dialog, confirms it, and waits for the list to reload with its counts unchanged.
 */
package pl.edu.velvaro.mobilny

import android.view.View
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R

/** A student's attendance: the lists of the student's classes, and one list with the student's presence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttendanceTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aListShowsTheStudentsPresence() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_attendance))
        // shown moves a date by the number of weeks from 2026-12-14 to this week's Monday; if that
        // Monday is 2026-12-21, "2026-12-09 12:15" becomes "2026-12-16 12:15".
        val lists = app.waitForScreen(main, "attendance") { it.contains(app.shown("2026-12-09 12:15")) }
        assertTrue(lists, lists.contains(app.shown("2026-12-02 12:15")) && lists.contains(app.shown("2026-12-07 10:15")))
        app.tap(main.window.decorView, app.shown("2026-12-07 10:15"))
        val list = app.waitForScreen(main, "attendance-list") { it.contains("Anna Nowak") }
        // The screen's texts come in layout order, so this checks the in-person count, the
        // numbered row and the remote count as one sequence.
        assertTrue(list, list.contains("Present in person\n1\n1.\nAnna Nowak\nPresent remotely\n0"))
        // She marks herself absent; the stand-in refuses (she does not teach the group): the screen says so and reloads.
        app.press(app.views(main.window.decorView).first { it.contentDescription?.toString() == main.getString(R.string.ctl_attendance_change_person) }).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val edit = ShadowDialog.getLatestDialog().window!!.decorView
        app.tap(edit, "Absent")
        app.press(edit.findViewById<View>(R.id.confirm)).performClick()
        // The wait ends only when the newest dialog is showing and contains the posting-error
        // text.
        app.idleUntil { ShadowDialog.getLatestDialog().let { it.isShowing && app.texts(it.window!!.decorView).contains(main.getString(R.string.attendance_posting_error)) } }
        app.confirmDialog()
        // The counts shown before the attempt must come back after the reload.
        app.waitForTexts(main.window.decorView) { it.contains("Present in person\n1\n1.\nAnna Nowak") }
    }
}
