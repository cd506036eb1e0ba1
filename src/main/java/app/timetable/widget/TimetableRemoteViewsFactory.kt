/*
 * Feeds the rows of a home-screen collection widget that lists timetable activities for today or
 * tomorrow. onDataSetChanged runs refreshWidget, which reads this widget's saved state from
 * CalendarWidget.helper: the expanded flags, the chosen day and whether a refresh is pending. A
 * tap only changes that state and causes no network call, while any other update fetches both days
 * with blocking API requests and stores them in primaryData and secondaryData. getCount and
 * getViewAt read whichever model currentData selects, under the same lock, and show one failure
 * row when its timestamp is not from today.
 */
package app.timetable.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService
import androidx.core.content.ContextCompat
import app.calendar4.formatTimeRange
import app.calendar4.logIfEnabled
import app.prefs.LocaleSettings
import logging.StringUtils
import kotlinx.coroutines.runBlocking
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.timetable.widget.CalendarWidget
import pl.edu.velvaro.mobilny.usosapi.RequestType
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import timetable2.ActivityModel
import timetable2.ActivityStartTimeComparator
import timetable2.TimetableModuleModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class TimetableRemoteViewsFactory(private val context: Context, intent: Intent) : RemoteViewsService.RemoteViewsFactory {

    /**
     * Falls back to INVALID_APPWIDGET_ID when the intent lacks the extra; this id keys every
     * helper read and write and is the request code of the refresh-done broadcast.
     */
    private val appWidgetId: Int = intent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
    /**
     * primaryData holds today's activities and secondaryData tomorrow's; a timestamp of 0 fails
     * isDataForToday, so the failure row shows until the first successful fetch.
     */
    private var primaryData = TimetableModuleModel(emptyList(), 0L)
    private var secondaryData = TimetableModuleModel(emptyList(), 0L)
    private var usePrimary = true

    /**
     * Guards the data, flag and day fields between refreshWidget and the list callbacks, which may
     * run on different threads.
     */
    private val lock = Any()

    /**
     * One flag per row position; rows at positions past the end of this list are drawn collapsed.
     */
    private var expandedItems: ArrayList<Boolean> = ArrayList()

    // Returns null when the request fails
    private fun fetchTimetables(date: String) = run {
        // These field names are joined with "|" into the fields parameter; days set to "1" with
        // start set to the date asks for that single day.
        val fields = listOf(
                "type",
                "start_time",
                "end_time",
                "course_id",
                "course_name",
                "classtype_name",
                "lecturer_ids",
                "building_name",
                "building_id",
                "room_number",
                "unit_id",
                "classtype_id")
        val params = hashMapOf(
                "fields" to TextUtils.join("|", fields),
                "days" to "1",
                "start" to date)
        // Blocks the calling thread until the request ends; refreshWidget holds the lock
        // meanwhile, so getCount and getViewAt wait for it.
        runBlocking {
            // Any exception from the request becomes null, which getData passes on as null, so
            // the cached list is kept.
            runCatching {
                UsosApi.getUsosApiService(RequestType.POST,
                        "services/tt/user", params,
                        15).getTimetable(params)
            }.getOrNull()
        }
    }

    /**
     * The timestamp is the fetch time, not the day the list covers, so tomorrow's list also passes
     * on the day it was fetched. Data fetched at 23:50 on day 100 fails this check at 00:10 on day
     * 101 until the next refresh.
     */
    private fun isDataForToday(): Boolean {
        val dataDate = Calendar.getInstance()
        dataDate.timeInMillis = currentData.lastUpdateTimestampMs
        val currentDateStr = Calendar.getInstance()
        // Compares the year and the day of the year; any mismatch makes the list show a single
        // failure row.
        return dataDate[Calendar.YEAR] == currentDateStr[Calendar.YEAR] &&
                dataDate[Calendar.DAY_OF_YEAR] == currentDateStr[Calendar.DAY_OF_YEAR]
    }

    /**
     * Returns 1 for stale data so the failure row has a slot; an empty list from today gives 0
     * rows.
     */
    override fun getCount() = synchronized(lock) {
        if (isDataForToday()) {
            currentData.timetable.size
        } else {
            1
        }
    }

    /**
     * The position doubles as the id, which is why hasStableIds can return true.
     */
    override fun getItemId(position: Int) = position.toLong()

    override fun onCreate() {}

    override fun onDestroy() {}

    override fun onDataSetChanged() = refreshWidget()

    override fun hasStableIds() = true

    override fun getViewTypeCount() = 3

    override fun getLoadingView(): RemoteViews? = null

    /**
     * Builds one row: the failure layout for stale data, otherwise the list item filled from the
     * activity at this position.
     */
    override fun getViewAt(position: Int): RemoteViews {
        logIfEnabled("widget", "inflateActivityView", false)
        return synchronized(lock) {
            if (!isDataForToday()) {
                RemoteViews(context.packageName, R.layout.widget_data_download_fail)
            } else {
                // A position past the end of the list yields the item layout with nothing set on
                // it.
                RemoteViews(context.packageName, R.layout.widget_timetable_list_item).also { row ->
                    currentData.timetable.getOrNull(position)?.let { activity ->
                        val unitID = activity.course?.id ?: ""
                        val time = formatTimeRange(activity.startTime, activity.endTime) ?: ""
                        val betterClassName = StringUtils.nullToEmpty(activity.course?.name)
                        val classtype = StringUtils.nullToEmpty(activity.course?.classtype)
                        val roomNumber = activity.activityLocation?.roomNumber ?: ""
                        val facultyName = StringUtils.nullToEmpty(activity.activityLocation?.name)
                        val buildingID = activity.activityLocation?.buildingId ?: ""
                        val courseNumber = activity.course?.termId ?: ""
                        val classTypeId = activity.course?.classtypeId ?: ""
                        val lecturers = activity.lecturers
                        // Characters 11 to 15 of a value shaped like "yyyy-MM-dd HH:mm:ss" give
                        // "HH:mm"; a string shorter than 16 characters throws here.
                        val timeFrom = activity.startTime?.substring(11, 16)
                        val timeTo = activity.endTime?.substring(11, 16)

                        row.setTextViewText(R.id.timeFrom, timeFrom)
                        row.setTextViewText(R.id.timeTo, timeTo)
                        row.setTextViewText(R.id.className, betterClassName)
                        row.setTextViewText(R.id.classType, classtype)
                        row.setTextViewText(R.id.classRoom, context.getString(R.string.fragment_timetable_room_number, roomNumber))
                        row.setTextViewText(R.id.classBuilding, facultyName)

                        // The bounds check treats a missing flag as collapsed, so a flag list
                        // shorter than the timetable cannot throw.
                        if (position in expandedItems.indices && expandedItems[position]) {
                            row.setViewVisibility(R.id.expandedItem, View.VISIBLE)
                            row.setViewVisibility(R.id.classType, View.VISIBLE)
                            row.setViewVisibility(R.id.btnCollapse, View.VISIBLE)
                            row.setViewVisibility(R.id.btnExpand, View.GONE)
                        } else {
                            row.setViewVisibility(R.id.expandedItem, View.GONE)
                            row.setViewVisibility(R.id.classType, View.GONE)
                            row.setViewVisibility(R.id.btnCollapse, View.GONE)
                            row.setViewVisibility(R.id.btnExpand, View.VISIBLE)
                        }

                        // The row, the collapse button and the expand button all receive the same
                        // extra, so the click template gets only the position and not which view
                        // was tapped.
                        val fillInIntent = Intent()
                        fillInIntent.putExtra("listItem", position)
                        row.setOnClickFillInIntent(R.id.item, fillInIntent)
                        row.setOnClickFillInIntent(R.id.btnCollapse, fillInIntent)
                        row.setOnClickFillInIntent(R.id.btnExpand, fillInIntent)

                        // The colour comes from the class-type id if the theme map has it,
                        // otherwise from the "default" entry, otherwise from the blue3 resource.
                        val themeColors = LocaleSettings.themeColors
                        val pickedColor = if (themeColors.containsKey(classTypeId))
                            themeColors[classTypeId]!!
                        else if (themeColors.containsKey("default"))
                            themeColors["default"]!!
                        else
                            ContextCompat.getColor(context, R.color.blue3)

                        row.setInt(R.id.layoutCourseNameAndType, "setBackgroundColor", pickedColor)
                    }
                }
            }
        }
    }

    private val currentData: TimetableModuleModel
        get() = if (usePrimary) primaryData else secondaryData

    /**
     * Only grows the list. When the timetable has 5 rows and there are 3 flags, all 5 flags become
     * false, including the existing ones, and are saved back.
     */
    private fun syncExpandedItems() {
        if (currentData.timetable.size > expandedItems.size) {
            expandedItems = MutableList(currentData.timetable.size) { false }.toCollection(ArrayList())
            CalendarWidget.helper.setExpanded(context, appWidgetId, expandedItems)
        }
    }

    private fun loadTodayAndTomorrow(): Pair<TimetableModuleModel?, TimetableModuleModel?> {
        // Passes empty user, building and course maps, sorts by start time and stamps the result
        // with the current time, which isDataForToday later checks; any exception yields null.
        fun getData(date: String): TimetableModuleModel? {
            return try {
                val ttApiResponse = fetchTimetables(date) ?: return null
                val users = emptyMap<String, User>()
                val buildings = emptyMap<String, Building>()
                val courses = emptyMap<String, CourseUnit>()
                val activities = ActivityModel.createActivities(ttApiResponse, users, buildings, courses)
                TimetableModuleModel(activities.sortedWith(ActivityStartTimeComparator()), Date().time)
            } catch (e: Exception) {
                null
            }
        }

        val todayCal = Calendar.getInstance()
        // Locale.ENGLISH keeps the digits ASCII whatever the device language is, as the API's
        // start parameter needs.
        val todayStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(todayCal.time)

        val tomorrowCal = Calendar.getInstance()
        // Adding one DATE rolls over month and year boundaries.
        tomorrowCal.add(Calendar.DATE, 1)
        val tomorrowStr = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(tomorrowCal.time)

        // Both requests run one after the other, and each may return null on its own.
        val dataToday = getData(todayStr)
        val dataTomorrow = getData(tomorrowStr)
        return dataToday to dataTomorrow
    }

    fun refreshWidget() {
        synchronized(lock) {
            // Saved tokens are loaded before any request that refreshWidget may make.
            UsosApi.loadSavedApiTokens(context)

            val wh = CalendarWidget.helper
            val newExpandedItems = ArrayList<Boolean>(wh.getExpanded(context, appWidgetId))
            val newUsePrimary = wh.isToday(context, appWidgetId)
            val refreshApply = wh.isRefreshInProgress(context, appWidgetId)

            // Without a pending refresh, a change in expanded flags or chosen day counts as a tap
            // and only updates state. Every other case fetches, including an update where nothing
            // changed.
            if (!refreshApply && (newExpandedItems != expandedItems || newUsePrimary != usePrimary)) {
                // we don't retrieve TimetableModuleModel on taps
                expandedItems = newExpandedItems
                usePrimary = newUsePrimary

                // Tomorrow's list may be longer than the flags restored for today, so the flags
                // are widened before rows are drawn.
                syncExpandedItems()
            } else {
                val (primary, secondary) = loadTodayAndTomorrow()
                // A new today list collapses every row, switches back to today and saves both
                // choices. An unchanged or failed fetch keeps the current flags and data.
                if (primary != null && primary != primaryData) {
                    expandedItems = MutableList(primary.timetable.size) { false }.toCollection(ArrayList())
                    usePrimary = true

                    wh.setExpanded(context, appWidgetId, expandedItems)
                    wh.setToday(context, appWidgetId, true)
                    primaryData = primary
                }

                // Tomorrow's list is replaced without touching the flags or the chosen day.
                if (secondary != null && secondary != secondaryData) {
                    secondaryData = secondary
                }

                if (refreshApply) {
                    // Tell the widget that the requested refresh has finished
                    val updateIntent = Intent(context, CalendarWidget::class.java)
                    updateIntent.action = "pl.edu.velvaro.mobilny.timetable.widget.REFRESH_DONE_ACTION"
                    updateIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
                    // Setting the data to the intent's own URI makes intents that differ only in
                    // extras compare unequal, so FLAG_UPDATE_CURRENT does not merge them.
                    updateIntent.data = Uri.parse(updateIntent.toUri(Intent.URI_INTENT_SCHEME))
                    // The broadcast is sent at once rather than held for later.
                    PendingIntent.getBroadcast(
                            context, appWidgetId, updateIntent,
                            PendingIntent.FLAG_UPDATE_CURRENT or if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_IMMUTABLE else 0
                    ).send()
                }
            }
        }
    }
}
