package pl.edu.velvaro.mobilny

import android.view.ContextThemeWrapper
import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import app.brarobex.GradeExpandableCard
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.tests.views.GradesChartView

/** My grades: the term's courses and grades; the first tap on a grade card opens it with the grade distribution. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GradesJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theFirstTapOnAGradeCardShowsItsDistribution() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        val shown = app.open(main, R.id.nav_grades) { it.contains("4,5") }
        // The winter term's course, its two reports (the exam not graded yet) and the lab grade.
        assertTrue(shown, shown.contains("Programming I\n1000-INF101"))
        assertTrue(shown, shown.contains("—\nExam"))
        assertTrue(shown, shown.contains("4,5\nLaboratory\nCredit"))
        // The card is closed until tapped: its details are not on the screen yet.
        assertTrue(shown, !shown.contains("Jan Kowalski"))
        // The term's heading has a place of its own: the list sets its first course down by the heading's height.
        val first = app.list(root).let { it.getChildAt(0) to it.layoutManager!! }
        assertTrue(first.second.getTopDecorationHeight(first.first) > 0)
        assertEquals(first.second.getTopDecorationHeight(first.first), first.first.top)

        app.tap(root, "Credit")
        val opened = app.waitForTexts(root) { it.contains("Jan Kowalski") }
        assertTrue(opened, opened.contains("Bardzo dobre projekty."))
        // The chart shows once the distribution has loaded, which may be after the card's texts.
        var chart: GradesChartView? = null
        app.idleUntil {
            chart = app.views(root).filterIsInstance<GradesChartView>().firstOrNull { it.id == R.id.chart }
            chart?.contentDescription?.contains("4,5") == true
        }
        assertEquals(View.VISIBLE, chart!!.visibility)
    }

    /** A distribution that is back before the request returns (a quick answer) shows; the spinner does not cover it. */
    @Test
    fun aDistributionBackAtOnceShows() {
        val card = GradeExpandableCard(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
        card.onStatisticsLoadRequested = { _, back -> back(listOf(GradeDistribution("4,5", 100))) }
        card.bind(ExamReport(id = "E9"), emptyList())
        card.findViewById<View>(R.id.gradeContainer).performClick()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.chart).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.loading).visibility)
    }
}
