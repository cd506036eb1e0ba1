/*
 * Drives the app through an AppDriver as the lecturer "jan": it signs in, opens the protocols
 * screen from the navigation menu, taps one protocol by its shown text and reads back the grades
 * screen's texts. It then expands the list's header and waits for its chart and extended area to
 * be laid out. Every step waits on shown text or a condition before it asserts.
 */
package pl.edu.velvaro.mobilny

import app.grades.view.GradesInfoView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.protocols.EditGradesFragment

/**
 * Lecturer's exam protocols: a tapped protocol opens its session's grades list, with its students; the list's header
 * opens the report's details.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ProtocolsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aTappedProtocolShowsItsStudentsGrades() {
        val main = app.signIn("jan")
        val root = main.window.decorView
        app.open(main, R.id.nav_protocols) { it.contains("1000-INF101, Laboratory") }

        app.tap(root, "1000-INF101, Laboratory")
        val shown = app.waitForTexts(root) { it.contains("Nowak Anna") }
        assertTrue(app.screen(main) is EditGradesFragment)
        for (text in listOf("Programming I", "1000-INF101", "2026/27-Z", "Nowak Anna", "Zieliński Piotr"))
            // Each expected text must be a whole line of the shown text, not a substring of one:
            // "1000-INF101" only matches its own line, not the line "1000-INF101, Laboratory".
            assertTrue(text + " in " + shown, shown.lines().contains(text))

        // The header's arrow opens the report's details and its grade distribution.
        val header = app.views(root).filterIsInstance<GradesInfoView>().single()
        // Checked before the click, so the later wait proves that the button expanded the area and
        // that it did not start open.
        assertTrue(!header.extendedContainer.isShown)
        app.press(header.expandButton).performClick()
        // Height above zero waits for layout, not just for the view to be visible.
        app.idleUntil { header.chart.isShown && header.extendedContainer.height > 0 }
        assertTrue(app.texts(header).toString(), app.texts(header).contains(main.getString(R.string.fragment_grades_report)))
    }
}
