package pl.edu.velvaro.mobilny

import android.view.View
import android.widget.Spinner
import app.grades.EditGradeClickListener
import app.grades.view.GradeEditSessionView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import java.time.LocalDate

/**
 * Saving a student's grade: the first save asks for a sign-in with the grade-writing scope; after it the token
 * keeps the default scopes too, the screen loads again and the second save is stored with the date chosen in the form.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class GradeSaveJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    /**
     * Opens the student's grade in report E4 (a 4,5 obtained on 2026-12-10) as the report's row on the student's page
     * does, and saves a 5, on the date [pick] when one is given (chosen through the form's date control).
     */
    private fun saveGrade(main: MainActivity, pick: LocalDate? = null) {
        EditGradeClickListener(ExamReport(id = "E4"), "1001", main.supportFragmentManager).onClick(null)
        app.waitForTexts(main.window.decorView) { it.contains("Programming I") }
        val session = app.views(main.window.decorView).first { it is GradeEditSessionView } as GradeEditSessionView
        // The date control, in the session's details (a tap on the session opens them), names what it sets, shows the
        // grade's date and the button that sets it.
        val date = session.acquisitionDateSelect
        if (!date.isShown) app.press(session.gradeContainer).performClick()
        app.idleUntil { date.isShown && date.height > 0 }
        assertTrue(app.texts(date).toString(), app.texts(date).containsAll(listOf("Date the grade was obtained", app.shown("2026-12-10"))) && date.binding.changeDate.drawable != null)
        if (pick != null) {
            app.press(date.binding.changeDate).performClick()
            app.pickDate(main, pick)
            app.idleUntil { app.texts(date).contains(pick.toString()) }
        }
        session.findViewById<Spinner>(R.id.selectValue).setSelection(6)
        app.idleUntil { session.gradeSelect.selection == "5" }
        session.saveButton.performClick()
    }

    @Test
    fun savesAfterSigningInForGradeWriting() {
        val first = app.signIn("jan")
        saveGrade(first)
        app.confirmDialog()
        val main = app.signInAgain(first, "jan")
        val pick = app.moved("2026-12-10").toLocalDate().minusDays(1)
        saveGrade(main, pick)
        val stored = { app.server.data().path("grades").filter { it.path("exam_id").asText() == "E4" && it.path("user_id").asText() == "1001" } }
        app.idleUntil { stored().single().path("value_symbol").asText() == "5" }
        assertEquals(pick.toString(), stored().single().path("date_acquisition").asText())
    }
}
