/*
 * Runs a student's tests screens through AppDriver and checks what they show. openCourse signs
 * anna in, opens the tests menu item and taps a course; each test then waits for a named screen
 * whose text passes a check and asserts on that text. One test builds a TestsGradesNodeView on its
 * own and answers its statistics request from inside the request itself. The driver is stopped
 * after every test.
 */
package pl.edu.velvaro.mobilny

import android.view.ContextThemeWrapper
import android.view.View
import app.tests.TestGrade
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import tests.views.TestsGradesNodeView

/** A student's tests: the list, then one test's tree with the points scored. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StudentTestsTest {
    /**
     * A fresh driver for each test instance, stopped by stopServer.
     */
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aTestShowsItsTreeWithPoints() {
        val main = openCourse("Linear Algebra")
        val tree = app.waitForScreen(main, "tests-tree") { it.contains("Quiz 1") }
        // The newline ties the points to the node: "4.5 pts" must be the line right under "Quiz
        // 1".
        assertTrue(tree, tree.contains("Quiz 1\n4.5 pts"))
        app.tap(main.window.decorView, "Quiz 1")
        // The task screen is recognised by its maximum, "max. 5 pts", before its content is
        // checked.
        val task = app.waitForScreen(main, "tests-task") { it.contains("max. 5 pts") }
        assertTrue(task, task.contains("Maria Wiśniewska"))
    }

    /** A grade's distribution that is back before the request returns (a quick answer) shows; the spinner does not cover it. */
    @Test
    fun aGradeDistributionBackAtOnceShows() {
        // The theme wrapper lets the view resolve the app theme's attributes without an activity.
        val view = TestsGradesNodeView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        view.node = TestGrade("N1", "Final grade", "4", true, "", "", "", "", null)
        // The callback calls back at once, so the distribution arrives while refreshGrades is
        // still running; this is the case the test covers.
        view.onStatisticsLoadRequested = { _, back -> back(listOf(TestNodeStats("4", 3))) }
        view.refreshGrades()
        // The chart shows even though the answer came before the request returned.
        assertEquals(View.VISIBLE, view.gradesChart.gradesChart.visibility)
    }

    @Test
    fun aFolderOpensWithItsProblems() {
        val main = openCourse("Programming I")
        app.waitForScreen(main, "tests-programming") { it.contains("Test 1") }
        app.tap(main.window.decorView, "Test 1")
        val folder = app.waitForScreen(main, "tests-folder") { it.contains("Problem 1") }
        assertTrue(folder, folder.contains("Problem 2"))
    }

    /** Signs in as anna, opens her tests and taps [course]. */
    private fun openCourse(course: String): MainActivity {
        val main = app.signIn("anna")
        // Selects the tests item directly through the activity's listener instead of opening the
        // drawer.
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_tests))
        // The course is only tapped once its name is on screen.
        app.waitForScreen(main, "tests") { it.contains(course) }
        app.tap(main.window.decorView, course)
        return main
    }
}
