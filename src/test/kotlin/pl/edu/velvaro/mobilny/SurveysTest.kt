package pl.edu.velvaro.mobilny

import android.widget.ImageView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R

/**
 * Surveys: a student answers one and sends it; the server counts the answers and the survey leaves the list.
 * A lecturer sees the surveys about him and, for one, how many of the entitled students filled it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class SurveysTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aFilledSurveyIsSentAndNoLongerListed() {
        val main = app.signIn("anna")
        val screen = main.window.decorView
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_surveys))
        app.waitForScreen(main, "surveys") { it.contains("Course evaluation: Linear Algebra") }
        app.tap(screen, "Course evaluation: Linear Algebra")
        val first = app.waitForScreen(main, "survey") { it.contains("Were the classes clear?") }
        // Only the open step shows its buttons: one Continue, and no Send before the last step.
        val send = main.getString(R.string.fragment_survey_send)
        assertTrue(first, first.split("\n").count { it == "Continue" } == 1 && send !in first.split("\n"))
        app.tap(screen, "rather yes")
        app.tap(screen, "Continue")
        val second = app.waitForScreen(main, "survey-2") { it.contains("definitely no") }
        assertTrue(second, second.split("\n").count { it == "Continue" } == 1 && send !in second.split("\n"))
        // The answered step shows its check mark.
        assertTrue(app.views(screen).any { it.id == R.id.imageViewStepCircle && (it as ImageView).drawable != null })
        app.tap(screen, "definitely no")
        app.tap(screen, "Continue")
        val last = app.waitForScreen(main, "survey-3")
        assertTrue(last, last.split("\n").count { it == send } == 1 && "Continue" !in last.split("\n"))
        app.tap(screen, send)

        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog().window!!.decorView
        assertTrue(app.texts(dialog).contains(main.getString(R.string.fragment_survey_sent)))
        val results = app.server.data().path("surveys").first { it.path("id").asText() == "SV2" }.path("_results")
        assertTrue(results.toString(), results.path("SV2Q1").path("SV2Q1-4").asInt() == 1 && results.path("SV2Q2").path("SV2Q2-1").asInt() == 1)
        app.tap(dialog, main.getString(android.R.string.ok))
        val list = app.waitForScreen(main, "surveys-after") { it.contains("Course evaluation: Programming I") }
        assertFalse(list, list.contains("Course evaluation: Linear Algebra"))
    }

    @Test
    fun aLecturerSeesTheSurveysAboutHimAndHowManyFilledOneOut() {
        val main = app.signIn("jan")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_surveys_about_me))
        val list = app.waitForScreen(main, "surveys-about-me") { it.contains("Course evaluation: English B2") && it.contains("Programming I") }
        // jan's two surveys with their filled-out counts; Linear Algebra's survey is about another lecturer.
        assertTrue(list, list.contains("Course evaluation: Programming I\nLecture\n1 / 2") && list.contains("Course evaluation: English B2\nLanguage course\n1 / 1"))
        assertFalse(list, list.contains("Linear Algebra"))
        app.tap(main.window.decorView, "Course evaluation: Programming I")
        val status = app.waitForScreen(main, "survey-status") { it.contains(main.getString(R.string.fragment_survey_status_progress)) }
        assertTrue(status, status.contains("Programming I\nLecture, Winter semester 2026/27\n") && status.contains("1 / 2"))
        // The survey's end date.
        assertTrue(status, status.contains(app.shown("2027-02-28")))
    }
}
