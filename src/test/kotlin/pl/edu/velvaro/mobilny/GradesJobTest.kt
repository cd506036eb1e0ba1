package pl.edu.velvaro.mobilny

import android.view.View
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LayoutJobSteps.byId
import pl.edu.velvaro.mobilny.LayoutJobSteps.open
import pl.edu.velvaro.mobilny.LayoutJobSteps.tap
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
        val shown = open(app, main, R.id.nav_grades) { it.contains("4,5") }
        // The winter term's course, its two reports (the exam not graded yet) and the lab grade.
        assertTrue(shown, shown.contains("Programming I\n1000-INF101"))
        assertTrue(shown, shown.contains("—\nExam"))
        assertTrue(shown, shown.contains("4,5\nLaboratory\nCredit"))
        // The card is closed until tapped: its details are not on the screen yet.
        assertTrue(shown, !shown.contains("Jan Kowalski"))

        tap(root, "Credit")
        val opened = app.waitForTexts(root) { it.contains("Jan Kowalski") }
        assertTrue(opened, opened.contains("Bardzo dobre projekty."))
        val chart = byId<GradesChartView>(root, R.id.chart)
        app.idleUntil { chart.contentDescription?.contains("4,5") == true }
        assertEquals(View.VISIBLE, chart.visibility)
    }
}
