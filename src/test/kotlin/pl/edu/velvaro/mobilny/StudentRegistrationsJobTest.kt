package pl.edu.velvaro.mobilny

import app.calendar4.AppUiUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment

/** A student's course registrations (module off in the config, so opened directly): a round, its courses, unregistering. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class StudentRegistrationsJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun unregistersFromACourse() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        AppUiUtils.showFragment(RegistrationsFragment(), main.supportFragmentManager)
        app.waitForTexts(root) { it.contains("Round 1") }
        app.tapRow(root, 0)
        app.waitForTexts(root) { it.contains("1 / 60") }
        val remove = main.getString(R.string.register_for_courses_remove_cart)
        app.views(root).first { it.contentDescription?.toString() == remove }.performClick()
        app.waitForTexts(root) { it.contains("0 / 60") }
        assertEquals("[]", app.server.data().path("round_courses").get(0).path("registered").toString())
    }
}
