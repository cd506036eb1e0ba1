package pl.edu.velvaro.mobilny

import android.widget.ListView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

/** My groups: a group's page shows its lecturer, its upcoming or all dates and its members; a member opens their person page. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GroupsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aGroupShowsItsLecturerDatesAndMembers() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        app.open(main, R.id.nav_groups) { it.contains("Lecture, Group 1, 1000-INF101") }
        app.tap(root, "Lecture, Group 1, 1000-INF101")
        val page = app.waitForTexts(root) { it.contains("Kowalski Jan") }
        assertTrue(page, page.contains("Programming I\nLecture, Group 1\n1000-INF101\nLecturers\nKowalski Jan\ndr\nDates\nUpcoming\nAll dates\n"))
        // The group meets on Mondays 10:15-11:45 in room 101 from October to January: at most two upcoming dates, then all.
        val dates = { text: String -> Regex("Mon \\d+ \\w+ 202[67]\n10:15 - 11:45\nroom 101").findAll(text).count() }
        assertTrue(page, dates(page) <= 2)
        app.tap(root, "All dates")
        val all = app.waitForTexts(root) { it.contains(app.shown("2026-10-05", "EEE d MMMM yyyy")) }
        assertTrue(all, dates(all) > 10)

        // The members follow the page's head in its list.
        val list = app.byId<ListView>(root, R.id.listView)
        list.setSelection(list.headerViewsCount)
        app.waitForTexts(root) { it.contains("Zieliński Piotr") }
        app.tap(root, "Zieliński Piotr")
        app.idleUntil { app.screen(main) is UserDisplayFragment }
        val person = app.waitForTexts(root) { it.contains("Zieliński Piotr\nStudent") }
        assertTrue(person, person.contains("Computer Science, first-cycle studies"))
    }
}
