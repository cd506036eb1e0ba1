package pl.edu.velvaro.mobilny.search

import android.widget.SearchView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

/** Job 32: the home screen's search action opens the search screen; a result opens a person, a course, a unit. */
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
        assertTrue(search(main, "Programming", "Courses", "Programming I") is CourseFragment)
        assertTrue(search(main, "Mathematics", "Units", "Faculty of Mathematics") is UnitFragment)
    }

    /** From the home screen: the search action, [query], the [tab] of results, then the [row]; returns what opens. */
    private fun search(main: MainActivity, query: String, tab: String, row: String): Any? {
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_home))
        app.waitForScreen(main, "search-home")
        val toolbar = main.findViewById<Toolbar>(R.id.toolbar)
        toolbar.menu.performIdentifierAction(R.id.action_search, 0)
        app.idleUntil { app.screen(main) is SearchFragment }
        (toolbar.menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, true)
        val results = app.screen(main)!!.requireView()
        app.tap(results, tab)
        app.waitForTexts(results) { it.contains(row) }
        app.tap(results, row)
        app.idleUntil { app.screen(main) !is SearchFragment }
        return app.screen(main)
    }
}
