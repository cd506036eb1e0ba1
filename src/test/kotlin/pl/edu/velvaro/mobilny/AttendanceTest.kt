package pl.edu.velvaro.mobilny

import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R

/** A student's attendance: the lists of the student's classes, and one list with the student's presence. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AttendanceTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun aListShowsTheStudentsPresence() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_attendance))
        val lists = app.waitForScreen(main, "attendance") { it.contains(app.shown("2026-12-09 12:15")) }
        assertTrue(lists, lists.contains(app.shown("2026-12-02 12:15")) && lists.contains(app.shown("2026-12-07 10:15")))
        app.tap(main.window.decorView, app.shown("2026-12-07 10:15"))
        val list = app.waitForScreen(main, "attendance-list") { it.contains("Anna Nowak") }
        assertTrue(list, list.contains("Present in person\n1\n1.\nAnna Nowak\nPresent remotely\n0"))
    }
}
