package pl.edu.velvaro.mobilny.search

import android.view.View
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.base.components.SelectorView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

/** The home screen's search action opens the search screen; a result opens a person, a course, a unit; the chosen filter is shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class SearchJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun searchesAndOpensAPersonACourseAndAUnit() {
        val main = app.signIn("anna")
        assertTrue(search(main, "Kowal", "Staff", "Kowalski Jan") is UserDisplayFragment)
        // His page's classes of the week (the home screen's class rows): a tap on a class's name opens its course.
        val week = main.findViewById<View>(R.id.layoutTimetable)
        app.idleUntil { app.views(week).any { it.id == R.id.textViewCourseName } }
        app.tap(week, app.byId<TextView>(week, R.id.textViewCourseName).text.toString())
        app.idleUntil { app.screen(main) is CourseFragment }
        // Opened for the class's term, the course shows its timetable.
        val course = app.waitForTexts(main.window.decorView) { it.contains("Coordinators") }
        assertTrue(course, course.contains(main.getString(R.string.timetable_tab_week)))
        assertTrue(search(main, "Programming", "Courses", "Programming I") is CourseFragment)
        assertTrue(search(main, "Mathematics", "Units", "Faculty of Mathematics") is UnitFragment)
        // A tap on the unit's phone number dials it whole, with its country code.
        val unit = app.screen(main)!!.requireView()
        app.waitForTexts(unit) { it.contains("+48 22 555 00 00") }
        app.tap(unit, "+48 22 555 00 00")
        assertEquals("tel:+48225550000", app.nextStarted(main).data.toString())
        // The filter outlives the screen: after a search under Students the screen opens again with Students shown.
        assertTrue(search(main, "Zieli", "Students", "Zieliński Piotr") is UserDisplayFragment)
        val strip = app.byId<SelectorView>(open(main, "Wiśniewska"), R.id.selectorView)
        assertEquals(listOf("Students"), app.views(strip).filter { it.isSelected }.map { (it as TextView).text.toString() })
    }

    /** From the home screen: the search action, [query], the [tab] of results, then the [row]; returns what opens. */
    private fun search(main: MainActivity, query: String, tab: String, row: String): Any? {
        val results = open(main, query)
        app.tap(results, tab)
        app.waitForTexts(results) { it.contains(row) }
        app.tap(results, row)
        app.idleUntil { app.screen(main) !is SearchFragment }
        return app.screen(main)
    }

    /** From the home screen: the search action and [query]; returns the search screen's view. */
    private fun open(main: MainActivity, query: String): View {
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_home))
        app.waitForScreen(main, "search-home")
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        app.idleUntil { app.screen(main) is SearchFragment }
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, true)
        return app.screen(main)!!.requireView()
    }
}
