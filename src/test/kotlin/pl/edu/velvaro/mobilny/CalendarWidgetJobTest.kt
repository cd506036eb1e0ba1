/*
 * Adds the home-screen timetable widget: finds the provider through the package manager, binds an
 * id, and taps add on the configure screen. It then builds the widget's RemoteViewsService and
 * gets its row factory. The tests compare the class names in the factory's rows with the names
 * fetched straight from the timetable API for the same day. The host's refresh is done by calling
 * onDataSetChanged after each reload or arrow click. One test checks that reload shows the wait
 * icon and then hides it; the other moves to tomorrow and back with the arrows.
 */
package pl.edu.velvaro.mobilny

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.widget.RemoteViewsService
import android.widget.TextView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.xmlpull.v1.XmlPullParser
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidgetConfigureActivity
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidgetService
import pl.edu.velvaro.mobilny.usosapi.RequestType
import pl.edu.velvaro.mobilny.usosapi.UsosApi

/**
 * The home-screen timetable widget, added the way a launcher adds it: found through the package manager from the
 * manifest, given an id, configured, then its list filled by its RemoteViewsService as the host asks for rows.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class CalendarWidgetJobTest {
    /**
     * Each test gets a new driver, which stopServer stops after the test.
     */
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun showsTodaysClassesAndClearsItsWaitIconAfterARefresh() {
        val main = app.signIn("anna")
        // The first value is the widget view held by the shadow manager, and the second is the row
        // factory.
        val (widget, rows) = addWidget(main)
        // The date label must contain today's date in the device's short date format.
        assertTrue(widget.findViewById<TextView>(R.id.date).text.contains(android.text.format.DateFormat.getDateFormat(main).format(Date())))
        assertEquals(classes(Date()), shown(main, rows))

        widget.findViewById<View>(R.id.btnReload).performClick()
        app.idleUntil { widget.findViewById<View>(R.id.btnWait).visibility == View.VISIBLE }
        // Reloading the rows is what lets the wait icon clear in the next step.
        rows.onDataSetChanged()
        app.idleUntil { widget.findViewById<View>(R.id.btnWait).visibility == View.GONE }
        // After the wait, the reload button is back in place of the wait icon.
        assertEquals(View.VISIBLE, widget.findViewById<View>(R.id.btnReload).visibility)
    }

    @Test
    fun theArrowsSwitchToTomorrowsClassesAndBack() {
        val main = app.signIn("anna")
        val (widget, rows) = addWidget(main)
        // Adding one day through Calendar moves across the end of a month or year, for example
        // from Dec 31 to Jan 1.
        val tomorrow = Calendar.getInstance().apply { add(Calendar.DATE, 1) }.time
        widget.findViewById<View>(R.id.btnRight).performClick()
        app.idleUntil { widget.findViewById<View>(R.id.btnLeft).visibility == View.VISIBLE }
        // After one step forward, the right arrow is hidden and the left arrow is shown.
        assertEquals(View.GONE, widget.findViewById<View>(R.id.btnRight).visibility)
        assertTrue(widget.findViewById<TextView>(R.id.date).text.contains(android.text.format.DateFormat.getDateFormat(main).format(tomorrow)))
        rows.onDataSetChanged()
        // No rows leave the host showing the widget's "no classes" view.
        assertEquals(classes(tomorrow), shown(main, rows))

        widget.findViewById<View>(R.id.btnLeft).performClick()
        app.idleUntil { widget.findViewById<View>(R.id.btnRight).visibility == View.VISIBLE }
        rows.onDataSetChanged()
        // The left arrow brings back today's rows once they are reloaded.
        assertEquals(classes(Date()), shown(main, rows))
    }

    /**
     * Adds the widget as a launcher does: the provider found through the package manager, an id bound, the configure
     * screen's add tapped; then the host's part: it binds the widget's service and asks its factory for rows.
     */
    private fun addWidget(main: MainActivity): Pair<View, RemoteViewsService.RemoteViewsFactory> {
        val pm = main.packageManager
        // single fails unless the package has exactly one receiver for widget updates.
        val provider = pm.queryBroadcastReceivers(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(main.packageName),
            PackageManager.GET_META_DATA).single().activityInfo
        val xml = provider.loadXmlMetaData(pm, AppWidgetManager.META_DATA_APPWIDGET_PROVIDER)!!
        // Moves the parser to the first start tag, the provider element, whose attributes are read
        // next.
        while (xml.next() != XmlPullParser.START_TAG) continue
        // The configure attribute is read in the android namespace and must name the configure
        // screen.
        assertEquals(CalendarWidgetConfigureActivity::class.java.name, xml.getAttributeValue("http://schemas.android.com/apk/res/android", "configure"))

        val manager = shadowOf(AppWidgetManager.getInstance(main))
        // The same id is used for the bind, the configure intent and the service intent, so all
        // three refer to one widget.
        val id = 1
        manager.bindAppWidgetId(id, ComponentName(provider.packageName, provider.name))
        Robolectric.buildActivity(CalendarWidgetConfigureActivity::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)).setup().get().findViewById<View>(R.id.add_button).performClick()

        val serviceIntent = Intent().setClass(main, CalendarWidgetService::class.java).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        // The manifest must protect the service with BIND_REMOTEVIEWS.
        assertEquals(android.Manifest.permission.BIND_REMOTEVIEWS, pm.resolveService(serviceIntent, 0)!!.serviceInfo.permission)
        val rows = Robolectric.buildService(CalendarWidgetService::class.java, serviceIntent).create().get().onGetViewFactory(serviceIntent)
        // The factory is created and loaded before it is returned, so rows.count is ready for the
        // first comparison.
        rows.onCreate()
        rows.onDataSetChanged()
        // getViewFor returns the view the shadow manager holds for this id, which the clicks and
        // visibility checks use.
        return manager.getViewFor(id) to rows
    }

    /** The names of [day]'s classes, as the stand-in gives them. */
    private fun classes(day: Date): List<String?> {
        // One day is asked for from the given date; the ENGLISH locale fixes the form of the date
        // text.
        val params = mapOf("fields" to "start_time|course_name", "days" to "1", "start" to SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(day))
        // runBlocking waits for the suspend call, and each class gives its English course name,
        // which may be null.
        return runBlocking { UsosApi.getUsosApiService(RequestType.POST, "services/tt/user", params).getTimetable(params) }.map { it.courseName?.en }
    }

    private fun shown(main: MainActivity, rows: RemoteViewsService.RemoteViewsFactory) =
        (0 until rows.count).map { rows.getViewAt(it).apply(main, null).findViewById<TextView>(R.id.className).text.toString() }
}
