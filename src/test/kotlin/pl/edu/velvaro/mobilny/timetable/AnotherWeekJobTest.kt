/*
 * Signs in, opens the timetable from the navigation drawer, taps the another-week control and
 * picks a date four weeks on. It then waits until the timetable's texts hold that week's Monday
 * and checks that they list Programming I. app.stop() runs after each test.
 */
package pl.edu.velvaro.mobilny.timetable

import com.google.android.material.navigation.NavigationView
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.temporal.TemporalAdjusters
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MusosApplication

/** "Another week" asks for a date and shows the week that holds it, with its classes. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class AnotherWeekJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun anotherWeekShowsThePickedWeek() {
        val main = app.signIn("anna")
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        main.onNavigationItemSelected(menu.findItem(R.id.nav_schedule))
        app.waitForScreen(main, "timetable")
        val timetable = app.screen(main) as TimetableFragment
        timetable.binding.textViewAnotherWeek.performClick()

        // Four weeks on: past this week and the next, which the timetable holds already.
        val day = LocalDate.now().plusWeeks(4)
        app.pickDate(main, day)
        // previousOrSame gives the Monday of the picked date's week, or the date itself when it is
        // a Monday, in the dd.MM.yyyy form the screen is expected to show.
        val monday = day.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))
        // The texts come back once they hold that Monday. They also serve as the assertion
        // message, so a failure prints what was shown.
        val shown = app.waitForTexts(timetable.requireView()) { it.contains(monday) }
        assertTrue(shown, shown.contains("Programming I"))
    }
}
