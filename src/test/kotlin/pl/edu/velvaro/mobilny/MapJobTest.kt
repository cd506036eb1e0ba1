package pl.edu.velvaro.mobilny

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.navigation.NavigationView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

/**
 * The map job as anna: the map shows both buildings as markers; a tapped marker fills the building sheet, whose
 * faculty header lists her faculties to filter the markers by, and whose details open the building page; a room found
 * there opens its timetable with that room's classes only.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MapJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun markerLeadsToTheBuildingPageAndARoomTimetable() {
        val main = app.signIn("anna")
        main.onNavigationItemSelected(main.findViewById<NavigationView>(R.id.nav_view).menu.findItem(R.id.nav_map))
        app.waitForScreen(main, "map") { it.contains("Main Building") && it.contains("Physics Building") }

        // Each marker is drawn as the app's icon in its building's colour and is tapped by its title.
        val marker = withText(main.window.decorView, "Main Building") as TextView
        val icon = (marker.compoundDrawables.filterNotNull().single() as BitmapDrawable).bitmap
        assertEquals(0xFF1E63B4.toInt(), icon.getPixel(icon.width / 2, icon.height / 2))
        marker.performClick()
        app.waitForTexts(main.window.decorView) { it.contains("ul. Główna 1, 00-001 Warszawa") }
        // The sheet's faculty header names the chosen faculty; a tap on it opens the list of anna's faculties, and a
        // chosen one closes the list and leaves only its buildings' markers.
        val header = main.findViewById<View>(R.id.cardView)
        val faculties = main.findViewById<View>(R.id.facultiesListScrollView)
        assertEquals(listOf("University"), app.texts(header))
        app.press(header).performClick()
        app.press(faculties)
        app.tap(faculties, "Faculty of Mathematics and Computer Science")
        val physics = withText(main.window.decorView, "Physics Building")!!
        app.idleUntil { !physics.isShown && !faculties.isShown }
        assertEquals(listOf("Faculty of Mathematics and Computer Science"), app.texts(header))
        main.findViewById<View>(R.id.buttonDetails).performClick()
        app.idleUntil { top(main) is BuildingFragment }
        val building = app.waitForTexts(top(main).requireView()) { it.contains("+48 22 555 00 00") }
        assertTrue(building, building.contains("ul. Główna 1, 00-001 Warszawa"))
        assertTrue(building, building.contains("Faculty of Mathematics and Computer Science"))

        top(main).requireView().findViewById<EditText>(R.id.searchEditText).setText("101")
        val rooms = top(main).requireView().findViewById<RecyclerView>(R.id.recyclerView)
        app.idleUntil { rooms.adapter?.itemCount == 1 && rooms.findViewHolderForAdapterPosition(0) != null }
        rooms.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        app.idleUntil { top(main) is RoomTimetableFragment }
        app.waitForTexts(top(main).requireView()) { it.contains("Room 101") }
        app.tap(top(main).requireView(), "This week")
        val days = app.byId<TimetablePageLayout>(top(main).requireView(), R.id.layout)
        val week = app.waitForTexts(app.chooseDay(days, "Monday")) { it.contains("Programming I") }
        assertTrue(week, week.contains("10:15-11:45"))
        // Room 102's Wednesday laboratory is not room 101's.
        val wednesday = app.texts(app.chooseDay(days, "Wednesday"))
        assertFalse(wednesday.toString(), wednesday.any { it.contains("12:15-13:45") })
    }

    private fun top(main: MainActivity) = main.supportFragmentManager.findFragmentById(R.id.fragment_container)!!

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
