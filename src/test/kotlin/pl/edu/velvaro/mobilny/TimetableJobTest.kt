package pl.edu.velvaro.mobilny

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

/** Weekly timetable: the Today / Tomorrow / week tabs show and switch what the timetable covers; a tile gives its room and building, also after the screen turns. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TimetableJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun theTabsSwitchBetweenDaysAndWeeks() {
        val main = app.signIn("anna")
        val root = main.window.decorView
        val day = SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH)
        val shown = app.open(main, R.id.nav_schedule) { it.contains(day.format(Calendar.getInstance().time)) }
        assertTrue(shown, shown.startsWith("Timetable\nToday\nTomorrow\nThis week\nNext week\nAnother week\n"))

        app.tap(root, "Tomorrow")
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }
        app.waitForTexts(root) { it.contains(day.format(tomorrow.time)) }
        assertTrue(app.byId<TextView>(root, R.id.textViewTomorrow).isSelected)

        app.tap(root, "This week")
        val label = app.byId<TextView>(root, R.id.textViewSingleDay)
        app.idleUntil { label.text.contains("–") }
        assertEquals(7, app.byId<TimetablePageLayout>(root, R.id.layout).tabs.tabCount)

        // Monday's Programming I: its dialog gives the room and building that the home screen gives.
        val week = app.byId<TimetablePageLayout>(root, R.id.layout)
        val monday = app.chooseDay(week, "Monday")
        app.waitForTexts(monday) { it.contains("Programming I") }
        // Its tile names the room and the building, as the buildings' lookup gives the name.
        val tiles = app.waitForScreen(main, "timetable-monday") { it.contains("Programming I") }
        assertTrue(tiles, tiles.contains("Room 101, Building Main Building"))
        app.tap(monday, "Programming I")
        app.idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = app.waitForTexts(ShadowDialog.getLatestDialog().window!!.decorView)
        assertTrue(dialog, dialog.contains("Main Building") && dialog.contains("Room 101"))

        // Turning the screen recreates the activity and the dialog, which still gives the same class.
        val turned = app.recreate(main)
        val again = (turned.supportFragmentManager.findFragmentByTag("timetableEntry") as DialogFragment).dialog!!
        assertEquals(dialog, app.waitForTexts(again.window!!.decorView) { true })
    }
}
