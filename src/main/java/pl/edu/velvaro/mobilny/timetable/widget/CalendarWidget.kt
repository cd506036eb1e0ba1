/*
 * Keeps a home-screen widget that shows a per-widget schedule list for today or tomorrow, with
 * expandable rows, a day switch and a rate-limited refresh button. Taps on the widget come back as
 * broadcasts with custom actions. onReceive changes per-widget flags in the shared preferences
 * file, then redraws through WidgetHelper.updateWidget. updateWidget rebuilds the header and the
 * button intents from those flags and binds the list to CalendarWidgetService, passing it the
 * schedule id chosen in CalendarWidgetConfigureActivity. Every per-widget key has the widget id as
 * its suffix, and onDeleted removes them all.
 */
package pl.edu.velvaro.mobilny.timetable.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.format.DateFormat
import android.view.View
import android.widget.RemoteViews
import android.widget.Toast
import app.calendar4.logIfEnabled
import app.calendar4.mondayBasedDayIndex
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.util.Calendar
import pl.edu.aps.mobilny.R

/**
 * Implementation of App Widget functionality.
 */
class CalendarWidget : AppWidgetProvider() {
    /**
     * A single shared WidgetHelper, which CalendarWidgetConfigureActivity also calls to draw a
     * widget right after it is set up.
     */
    companion object {
        val helper = WidgetHelper()
    }

    /**
     * Removes all five per-widget keys (the schedule id, expanded rows, day choice, last refresh
     * time and in-progress flag), so a later widget that gets the same id starts from the
     * defaults.
     */
    override fun onDeleted(context: Context, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            CalendarWidgetConfigureActivity.deleteScheduleIdPref(context, appWidgetId)
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().remove("expanded_$appWidgetId").apply()
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().remove("today_$appWidgetId").apply()
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().remove("lastRefreshTimestamp_$appWidgetId").apply()
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().remove("refreshInProgress_$appWidgetId").apply()
        }
    }

    /**
     * Handles the custom actions first and then always passes the intent to super. That call is
     * what sends the standard widget broadcasts on to onUpdate and onDeleted. If an intent has no
     * widget id, INVALID_APPWIDGET_ID is used as the key suffix.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        val appWidgetId = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
        if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.EXPAND_ACTION") {
            val listItem = intent.getIntExtra("listItem", -1)
            if (listItem != -1) {
                val newExpanded = helper.getExpanded(context, appWidgetId).toMutableList()
                // The stored list may be shorter than the rows shown, or empty on the "[]"
                // default. A row index past its end is ignored, so the toggle cannot throw an
                // IndexOutOfBoundsException.
                if (newExpanded.size <= listItem)
                    return
                newExpanded[listItem] = !newExpanded[listItem]
                helper.setExpanded(context, appWidgetId, newExpanded)
                appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.timetableView)
            }
        }
        else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.SWITCH_DAY_ACTION") {
            logIfEnabled("widget", "switch day", false)
            // Flips between today and tomorrow. A widget with no stored value counts as today, so
            // the first tap moves it to tomorrow.
            helper.setToday(context, appWidgetId, !helper.isToday(context, appWidgetId))
            helper.updateWidget(context, appWidgetManager, appWidgetId)
        }
        else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_ACTION") {
            logIfEnabled("widget", "refresh requested", false)
            // Refresh is allowed only when more than 600 seconds have passed. For example, if the
            // last refresh was at 1000 s, a tap at 1500 s (a gap of 500) is denied and one at 1601
            // s (a gap of 601) goes through. With the default of 0, the first tap is always
            // allowed.
            val currentTimestamp = System.currentTimeMillis() / 1000
            val lastRefreshTimestamp = context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).getLong("lastRefreshTimestamp_$appWidgetId", 0)
            if (currentTimestamp - lastRefreshTimestamp > 10 * 60) {
                context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().putLong("lastRefreshTimestamp_$appWidgetId", System.currentTimeMillis() / 1000).apply()
                // The timestamp is saved before the redraw, so rapid repeat taps are denied.
                // Because the flag is set, updateWidget shows the wait button in place of reload.
                helper.setRefreshInProgress(context, appWidgetId, true)
                helper.updateWidget(context, appWidgetManager, appWidgetId)
            } else {
                logIfEnabled("widget", "refresh denied", false)
                Toast.makeText(context, context.getString(R.string.widget_refresh_denied), Toast.LENGTH_SHORT).show()
            }
        }
        else if (intent.action == "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_DONE_ACTION") {
            logIfEnabled("widget", "refresh done", false)
            // Clears the in-progress flag, so the redraw shows the reload button again.
            helper.setRefreshInProgress(context, appWidgetId, false)
            helper.updateWidget(context, appWidgetManager, appWidgetId)
        }
        super.onReceive(context, intent)
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        for (appWidgetId in appWidgetIds) {
            helper.updateWidget(context, appWidgetManager, appWidgetId)
        }
    }

    class WidgetHelper {
        /**
         * Keeps the generic List<Boolean> type at runtime, so Jackson reads the JSON array as
         * Booleans.
         */
        class ExpandedListType: TypeReference<List<Boolean>>()

        /**
         * Reads the expanded flags, one per list row, from a JSON array string. A widget with
         * nothing stored gets an empty list.
         */
        fun getExpanded(context: Context, appWidgetId: Int): List<Boolean> {
            val expanded: String = context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).getString("expanded_" + appWidgetId, "[]")!!
            val mapper = jacksonObjectMapper()
            return mapper.readValue(expanded, ExpandedListType()) as List<Boolean>
        }
        fun setExpanded(context: Context, appWidgetId: Int, expanded: List<Boolean>) {
            context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().putString("expanded_" + appWidgetId, jacksonObjectMapper().writeValueAsString(expanded)).apply()
        }
        /**
         * True means the widget shows today; this is also the default when nothing is stored.
         */
        fun isToday(context: Context, appWidgetId: Int): Boolean {
            return context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).getBoolean("today_$appWidgetId", true)
        }
        fun setToday(context: Context, appWidgetId: Int, today: Boolean) {
            return context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().putBoolean("today_$appWidgetId", today).apply()
        }

        /**
         * Builds a complete RemoteViews and pushes it to the widget, then asks the list to reload
         * its data. This is called after every state change, so the header and buttons always
         * match the stored flags.
         */
        fun updateWidget(context: Context, appWidgetManager: AppWidgetManager, appWidgetId: Int) {
            logIfEnabled("widget", "updateAppWidget", false)
            val scheduleId = CalendarWidgetConfigureActivity.loadScheduleIdPref(context, appWidgetId)
            val serviceIntent = Intent(context, CalendarWidgetService::class.java)
            serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            serviceIntent.putExtra("scheduleId", scheduleId)
            // Intent equality ignores extras. Putting the intent's own URI into its data makes
            // each widget's adapter intent distinct, so widgets with different ids or schedules do
            // not share one list factory.
            serviceIntent.data = Uri.parse(serviceIntent.toUri(Intent.URI_INTENT_SCHEME))
            val views = RemoteViews(context.packageName, R.layout.calendar_widget).apply {
                setRemoteAdapter(R.id.timetableView, serviceIntent)
                setEmptyView(R.id.timetableView, R.id.emptyView)
            }
            val expandPendingIntent = Intent(context, CalendarWidget::class.java).let {
                it.action = "pl.edu.velvaro.mobilny.timetable.widget.EXPAND_ACTION"
                it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                it.data = Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME))
                // The template must stay mutable so rows can fill in extras; FLAG_MUTABLE exists
                // only from API 31, and below that, only FLAG_UPDATE_CURRENT is passed.
                val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                // The widget id is the request code, and the data URI holds the id. Each widget
                // therefore gets its own template, and FLAG_UPDATE_CURRENT refreshes its extras.
                PendingIntent.getBroadcast(context, appWidgetId, it, flags)
            }
            views.setPendingIntentTemplate(R.id.timetableView, expandPendingIntent)

            val refreshInProgress = isRefreshInProgress(context, appWidgetId)
            views.setViewVisibility(R.id.btnReload, if (refreshInProgress) View.GONE else View.VISIBLE)
            views.setViewVisibility(R.id.btnWait, if (refreshInProgress) View.VISIBLE else View.GONE)

            // In today mode only the right button shows (go to tomorrow); in tomorrow mode only
            // the left one shows. Both send the same switch-day broadcast.
            val today = isToday(context, appWidgetId)
            views.setViewVisibility(R.id.btnRight, if (today) View.VISIBLE else View.GONE)
            views.setViewVisibility(R.id.btnLeft, if (today) View.GONE else View.VISIBLE)
            val daysText = context.resources.getStringArray(R.array.days_of_week)
            val cal = Calendar.getInstance()
            cal.add(Calendar.DATE, if (today) 0 else 1)
            // The date is moved one day ahead when showing tomorrow; on a Sunday, for example, the
            // header then names Monday. The index picks the name from the days_of_week array, and
            // the date follows the device's locale format.
            val day = mondayBasedDayIndex(cal)
            val dateStr = DateFormat.getDateFormat(context).format(cal.time)
            views.setTextViewText(R.id.date, "${daysText[day]} (${dateStr})")
            val switchDayIntent = Intent(context, CalendarWidget::class.java).also {
                it.action = "pl.edu.velvaro.mobilny.timetable.widget.SWITCH_DAY_ACTION"
                it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                it.data = Uri.parse(it.toUri(Intent.URI_INTENT_SCHEME))
            }
            val expandPendingIntent2 = switchDayIntent.let {
                val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                // Immutable where the platform supports it, because these button intents need no
                // fill-in extras from the host.
                PendingIntent.getBroadcast(context, appWidgetId, it, flags)
            }
            views.setOnClickPendingIntent(R.id.btnRight, expandPendingIntent2)
            views.setOnClickPendingIntent(R.id.btnLeft, expandPendingIntent2)

            val refreshPendingIntent = Intent(context, CalendarWidget::class.java).let {
                it.action = "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_ACTION"
                it.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                it.data = Uri.parse(switchDayIntent.toUri(Intent.URI_INTENT_SCHEME))
                val flags = (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0) or PendingIntent.FLAG_UPDATE_CURRENT
                PendingIntent.getBroadcast(context, appWidgetId, it, flags)
            }
            views.setOnClickPendingIntent(R.id.btnReload, refreshPendingIntent)

            appWidgetManager.updateAppWidget(appWidgetId, views)

            // updateAppWidget alone does not make an existing list re-query its factory. This call
            // forces the rows to reload, for example after a day switch.
            appWidgetManager.notifyAppWidgetViewDataChanged(appWidgetId, R.id.timetableView)
        }

        /**
         * A widget with no stored value counts as not refreshing, so the reload button shows.
         */
        fun isRefreshInProgress(context: Context, appWidgetId: Int): Boolean {
            return context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).getBoolean("refreshInProgress_$appWidgetId", false)
        }
        fun setRefreshInProgress(context: Context, appWidgetId: Int, inProgress: Boolean) {
            return context.getSharedPreferences("pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget", Context.MODE_PRIVATE).edit().putBoolean("refreshInProgress_$appWidgetId", inProgress).apply()
        }
    }
}
