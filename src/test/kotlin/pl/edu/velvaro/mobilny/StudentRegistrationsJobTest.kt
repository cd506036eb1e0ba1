package pl.edu.velvaro.mobilny

import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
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
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment

/** A student's course registrations (module off in the config, so opened directly): a round, its courses, unregistering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class StudentRegistrationsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun unregistersFromACourse() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        AppUiUtils.showFragment(RegistrationsFragment(), main.supportFragmentManager)
        app.waitForTexts(root) { it.contains("Round 1") }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("1 / 60") }
        val remove = main.getString(R.string.register_for_courses_remove_cart)
        app.views(root).first { it.contentDescription?.toString() == remove }.performClick()
        app.waitForTexts(root) { it.contains("0 / 60") }
        assertEquals("[]", app.server.data().path("round_courses").get(0).path("registered").toString())

        // The round is open, so the course she left can go back into her cart.
        val add = main.getString(R.string.register_for_courses_add_cart)
        app.views(app.rowWith(app.lists(root).last(), "Programming I")).first { it.contentDescription?.toString() == add }.performClick()
        app.waitForTexts(root) { it.contains("1 / 60") }
        assertEquals("[\"1001\"]", app.server.data().path("round_courses").get(0).path("registered").toString())
        AppUiUtils.showFragment(pl.edu.velvaro.mobilny.registrations.RegistrationsFragment(), main.supportFragmentManager)
        app.idleUntil { rows(root, R.id.coursesItem).size == 2 }
        // Her cart lists it, and removing it there unregisters her.
        rows(root, R.id.coursesItem)[1].performClick()
        app.idleUntil { app.screen(main) is CartFragment }
        val cart = app.screen(main)!!.requireView()
        app.waitForTexts(cart) { it.contains("Programming I") }
        app.press(app.views(app.rowWith(app.list(cart), "Programming I")).first { it.contentDescription?.toString() == remove }).performClick()
        app.idleUntil { app.server.data().path("round_courses").get(0).path("registered").toString() == "[]" }
        // The cart reloads and no longer lists it.
        app.waitForTexts(cart) { !it.contains("Programming I") }
    }

    @Test
    fun signsUpForAMeetingSeesItInTheCartAndSignsOff() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        AppUiUtils.showFragment(pl.edu.velvaro.mobilny.registrations.RegistrationsFragment(), main.supportFragmentManager)
        app.idleUntil { rows(root, R.id.meetingsItem).size == 2 }
        // The Register tab's meetings row lists the courses that have meetings.
        rows(root, R.id.meetingsItem)[0].performClick()
        app.waitForTexts(root) { it.contains("Programming I") }
        app.tap(root, "Programming I")
        app.waitForTexts(root) { it.contains("Office hours") }
        app.tap(root, "Office hours")
        app.waitForTexts(root) { it.contains(app.shown("2026-12-21 12:00")) }
        // Its dates are headed by the course they were opened from, not by the open-meeting label.
        val header = listOf(R.id.textViewCourseName, R.id.textViewCourseCode, R.id.textViewOpenMeeting).map { id -> app.screen(main)!!.requireView().findViewById<TextView>(id).takeIf { it.isShown }?.text?.toString() }
        assertEquals(listOf("Programming I", "1000-INF101", null), header)
        // Upcoming dates: the one of 2026-12-08 is over.
        rows(root, R.id.upcomingMeetingsFilter).last().performClick()
        app.waitForTexts(root)
        val upcoming = listTexts(app.lists(root).last())
        assertTrue(upcoming, upcoming.contains(app.shown("2026-12-22")) && !upcoming.contains(app.shown("2026-12-08")))
        // A date row starts closed, as its arrow says ("Expand"); the arrow opens the places, reserve list and registration dates.
        val seats = main.getString(R.string.fragment_meeting_date_seats_label)
        val date = app.rowWith(app.lists(root).last(), app.shown("2026-12-22"))
        assertFalse(app.texts(date).toString(), app.texts(date).contains(seats))
        app.press(date.findViewById<View>(R.id.btnExpand)).performClick()
        app.idleUntil { app.texts(date).contains(seats) }
        app.rowWith(app.lists(root).last(), app.shown("2026-12-22")).findViewById<View>(R.id.btnMeetingCartSignIn).performClick()
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        app.views(ShadowDialog.getLatestDialog().window!!.decorView).filterIsInstance<Spinner>().first().setSelection(1)
        app.confirmDialog()
        app.idleUntil { app.server.data().path("meeting_participants").any { it.path("meeting_date").asText() == "MD2" && it.path("user").asText() == "1001" } }

        // The Cart tab's meetings row: all of her meeting dates, the new one among them; she signs off from it.
        AppUiUtils.showFragment(pl.edu.velvaro.mobilny.registrations.RegistrationsFragment(), main.supportFragmentManager)
        app.idleUntil { rows(root, R.id.meetingsItem).size == 2 }
        rows(root, R.id.meetingsItem)[1].performClick()
        app.waitForTexts(root) { it.contains("Office hours") }
        // Upcoming and All are filter tabs side by side, the chosen one marked.
        val upcomingTab = rows(root, R.id.upcomingMeetingsFilter).last()
        val allTab = rows(root, R.id.allMeetingsFilter).last()
        assertTrue("${upcomingTab.left},${upcomingTab.top} ${allTab.left},${allTab.top}", upcomingTab.top == allTab.top && allTab.left >= upcomingTab.right)
        app.press(allTab).performClick()
        app.idleUntil { allTab.isSelected && !upcomingTab.isSelected }
        app.waitForTexts(root)
        app.rowWith(app.lists(root).last(), app.shown("2026-12-22")).findViewById<View>(R.id.btnMeetingCartSignOff).performClick()
        app.idleUntil { app.server.data().path("meeting_participants").none { it.path("meeting_date").asText() == "MD2" } }
    }

    /** The texts of every row of [list]. */
    private fun listTexts(list: androidx.recyclerview.widget.RecyclerView): String =
        (0 until list.adapter!!.itemCount).joinToString("\n") { n ->
            list.scrollToPosition(n)
            app.idleUntil { list.findViewHolderForAdapterPosition(n) != null }
            app.texts(list.findViewHolderForAdapterPosition(n)!!.itemView).joinToString("\n")
        }

    /** The views with [id] under [root], shown or not (the registrations rows of a module that is off are hidden). */
    private fun rows(root: View, id: Int): List<View> =
        listOfNotNull(root.takeIf { it.id == id }) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { rows(g.getChildAt(it), id) } } ?: emptyList())
}
