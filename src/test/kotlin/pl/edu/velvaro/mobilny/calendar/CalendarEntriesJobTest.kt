package pl.edu.velvaro.mobilny.calendar

import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.moved
import pl.edu.velvaro.mobilny.shown

/**
 * The month shows the university's own calendar entries next to the registrations, also
 * when served from what an earlier visit loaded (the month and the months beside it load together),
 * and "My registrations" shows the month with its registrations; an entry can be added to the phone's calendar,
 * and its open details still show it after the screen turns.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class CalendarEntriesJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun showsTheUniversityCalendarEntriesAndMyRegistrations() {
        val main = app.signIn("anna")
        val menu = main.findViewById<NavigationView>(R.id.nav_view).menu
        main.onNavigationItemSelected(menu.findItem(R.id.nav_calendar))
        app.waitForScreen(main, "calendar-first")
        // The first visit's pages (the month and the months beside it) load side by side into the model that the second visit serves.
        app.idleUntil { (app.screen(main) as CalendarFragment).viewModel.modelData.value?.loadedMonths?.size == 3 }
        main.onNavigationItemSelected(menu.findItem(R.id.nav_home))
        app.waitForScreen(main, "calendar-home")
        main.onNavigationItemSelected(menu.findItem(R.id.nav_calendar))
        app.waitForScreen(main, "calendar")
        val calendar = app.screen(main) as CalendarFragment
        tapDay(calendar, "2026-12-18", "Dean's day")
        tapDay(calendar, "2026-12-22", "Christmas break")
        // The break's first and last days stand apart, the last under the first.
        val (from, to) = listOf("2026-12-22", "2027-01-06").map { app.shown(it, "dd.MM.yyyy") }.map { date -> app.views(calendar.binding.listView).first { it is TextView && it.text.toString() == date } }
        assertTrue("${from.bottom} > ${to.top}", to.top >= from.bottom)
        tapDay(calendar, "2026-11-20", "Rector's day")

        val radios = calendar.binding.radioGroup
        radios.getChildAt(radios.childCount - 1).performClick()
        tapDay(calendar, "2026-12-10", "Faculty course registration")
    }

    @Test
    fun addingAnEntryToThePhoneStartsTheCalendarAppWithItsTitleAndTimes() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_calendar))
        app.waitForScreen(main, "calendar")
        val calendar = app.screen(main) as CalendarFragment
        tapDay(calendar, "2026-12-18", "Dean's day")
        app.tap(calendar.binding.listView, "Dean's day")
        var add: View? = null
        app.idleUntil { add = ShadowDialog.getLatestDialog()?.findViewById(R.id.imageButtonAddMeeting); add != null }
        add!!.performClick()

        val insert = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("vnd.android.cursor.item/event", insert.type)
        assertEquals("Dean's day", insert.getStringExtra(CalendarContract.Events.TITLE))
        val at = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        assertEquals(at.parse(app.shown("2026-12-18 00:00:00"))!!.time, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0))
        assertEquals(at.parse(app.shown("2026-12-18 23:59:59"))!!.time, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0))

        // Turning the screen recreates the activity and the dialog, which still shows the entry's name and time.
        val shown = details(main)
        assertEquals("Dean's day", shown[0])
        assertEquals(shown, details(app.recreate(main)))
    }

    /** The name and time that the entry's details dialog (the app's "calendarEntry") shows over [main]; none while it is closed. */
    private fun details(main: MainActivity): List<String> =
        (main.supportFragmentManager.findFragmentByTag("calendarEntry") as CalendarEntryDialogFragment?)?.dialog
            ?.let { d -> listOf(R.id.textViewActivityName, R.id.textViewTime).map { d.findViewById<TextView>(it).text.toString() } } ?: emptyList()

    /**
     * Turns the month pager to the month of [date] (a date of the stand-in's data, moved as it serves it), taps the day and
     * waits for the day's list to show [entry]. A day tapped before its month has loaded (or just before a reload clears
     * the list) lists nothing, so the tap is repeated.
     */
    private fun tapDay(calendar: CalendarFragment, date: String, entry: String) {
        val day = app.moved(date)
        val now = Calendar.getInstance()
        val page = 11 + (day.year * 12 + day.monthValue - 1) - (now[Calendar.YEAR] * 12 + now[Calendar.MONTH])
        var tapped = 0L
        app.idleUntil {
            if (System.currentTimeMillis() - tapped > 2000 && tap(calendar, page, day.monthValue - 1, day.dayOfMonth)) tapped = System.currentTimeMillis()
            app.texts(calendar.binding.listView).any { it.contains(entry) }
        }
        app.waitForTexts(calendar.binding.listView, settle = 300) { it.contains(entry) }
    }

    private fun tap(calendar: CalendarFragment, page: Int, month: Int, day: Int): Boolean {
        val pager = calendar.binding.calendarView.let { v -> (0 until v.childCount).map(v::getChildAt) }
            .filterIsInstance<ViewPager>().single()
        pager.currentItem = page
        val grid = grids(pager).firstOrNull { it.tag == page && it.isShown } ?: return false
        val cells = grid.adapter
        val position = (0 until cells.count).first {
            Calendar.getInstance().apply { time = cells.getItem(it) as java.util.Date }
                .let { c -> c[Calendar.MONTH] == month && c[Calendar.DAY_OF_MONTH] == day }
        }
        val cell = grid.getChildAt(position - grid.firstVisiblePosition) ?: cells.getView(position, null, grid)
        grid.performItemClick(cell, position, 0)
        return true
    }

    private fun grids(v: View): List<GridView> = when (v) {
        is GridView -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { grids(v.getChildAt(it)) }
        else -> emptyList()
    }
}
