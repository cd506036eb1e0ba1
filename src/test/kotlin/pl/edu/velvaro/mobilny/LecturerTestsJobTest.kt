package pl.edu.velvaro.mobilny

import androidx.core.os.bundleOf
import app.calendar4.AppUiUtils
import app.grades5.EditPointsView
import app.grades5.NodeGradesInfoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.welranor.TestGradingFragment
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment

/**
 * Lecturer tests: in a test's tree a grade shows its distribution, a task is opened, a student's points are saved,
 * and the task is hidden from students; a test on a student's page opens that test's tree for the student.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LecturerTestsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aStudentsPointsAreSavedAndTheTaskHidden() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        app.open(main, R.id.nav_employee_tests) { it.contains("All participants, 1000-INF101") }
        app.tap(root, "Programming I")
        app.waitForTexts(root) { app.screen(main) is TestNodesFragment && it.contains("Test 1") && it.contains("Classes grade") }

        // The grade's head opens on a tap; once its statistics are in, the chart shows them in place of the spinner.
        app.tap(root, "Classes grade")
        app.idleUntil { app.screen(main) is TestGradingFragment }
        val gradeScreen = app.screen(main)!!.requireView()
        app.waitForTexts(gradeScreen) { it.contains("Zieliński Piotr") }
        app.tap(gradeScreen, "Classes grade")
        val gradeHead = app.views(gradeScreen).filterIsInstance<NodeGradesInfoView>().single()
        app.idleUntil { gradeHead.currentNode?.stats?.isNotEmpty() == true }
        val chart = gradeHead.findViewById<AsyncGradesChartView>(R.id.asyncChart)
        assertEquals(listOf(true, false), listOf(chart.gradesChart.isShown, chart.loadingView.isShown))
        main.onBackPressed()

        app.waitForTexts(root) { app.screen(main) is TestNodesFragment && it.contains("Test 1") }
        app.tap(root, "Test 1")
        app.waitForTexts(root) { it.contains("Problem 1") }
        app.tap(root, "Problem 1")
        app.idleUntil { app.screen(main) is TestGradingFragment }
        val grading = app.screen(main)!!.requireView()
        app.waitForTexts(grading) { it.contains("Nowak Anna") }

        val anna = app.views(grading).filterIsInstance<EditPointsView>().single { it.studentName.text == "Nowak Anna" }
        assertEquals("8", anna.summaryPoints.text.toString())
        anna.basicContainer.performClick()
        app.idleUntil { anna.taskPoints.isShown }
        anna.taskPoints.textView.setText("9.5")
        anna.comment.textView.setText("Well done.")
        anna.saveGrade.performClick()
        app.waitForTexts(grading) { it.contains("Nowak Anna\n9.5") }

        // The task's head opens on a tap; its button hides the task from students.
        app.tap(grading, "Problem 1")
        val head = app.waitForTexts(grading) { it.contains(main.getString(R.string.fragment_employee_tests_hide_test)) }
        // Its minimum is 0, so only the maximum is told.
        assertEquals(head, listOf(true, false), listOf("max. 10 pts", "0 to 10 pts").map { head.contains(it) })
        app.tap(grading, main.getString(R.string.fragment_employee_tests_hide_test))
        app.waitForTexts(grading) { !it.contains(main.getString(R.string.fragment_employee_tests_hide_test)) }
        app.tap(grading, "Problem 1")
        // The rows come back once the task has reloaded, which may be after its head.
        app.waitForTexts(grading) { it.contains(main.getString(R.string.fragment_employee_tests_show_test)) && it.contains("Nowak Anna\n9.5") }

        // On Anna's page (opened as a tap on a person does) her test's row opens that test's tree for her.
        AppUiUtils.showFragment(UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to "1001") }, main.supportFragmentManager)
        app.waitForTexts(root) { app.screen(main) is UserDisplayFragment && it.contains("Programming I – tests\nProgramming I") }
        app.tap(root, "Programming I – tests")
        app.waitForTexts(root) { app.screen(main) is TestNodesFragment && it.contains("Test 1") }
        assertEquals("1001", app.screen(main)!!.requireArguments().getString("TEST_USER_ID"))
    }
}
