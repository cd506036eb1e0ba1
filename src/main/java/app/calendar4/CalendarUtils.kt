/*
 * Date and time helpers built on Calendar and SimpleDateFormat, plus access to the Android
 * calendar provider. Date-time strings use the pattern yyyy-MM-dd HH:mm:ss with an English locale.
 * Most parsing helpers turn null or unparseable input into false, a default, zero millis or null
 * instead of throwing. Week math treats Monday as the first day whatever the locale. The picker
 * functions suspend while a dialog fragment holds the continuation, and resume with the user's
 * choice.
 */
package app.calendar4

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.pm.PackageManager
import android.provider.CalendarContract
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import app.prefs.FileCache
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlin.coroutines.suspendCoroutine
import pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment
import pl.edu.velvaro.mobilny.apputils.AsyncTimePickerFragment
import pl.edu.velvaro.mobilny.apputils.CalendarSelectionDialog

/**
 * Suspends until AsyncDatePickerFragment resumes the stored continuation with the picked date; the
 * caller stays suspended until that happens.
 */
suspend fun pickDate(fragmentManager: FragmentManager): Calendar = suspendCoroutine { cont ->
    AsyncDatePickerFragment().also { it.continuation = cont }.show(fragmentManager, "datePickerDialog")
}

/**
 * Shows the date dialog and then the time dialog, one after the other, and writes the chosen hour
 * and minute into the Calendar from the date picker, with seconds set to zero.
 */
suspend fun pickDateTime(fragmentManager: FragmentManager): Calendar {
    val date = pickDate(fragmentManager)
    val (hour, minute) = suspendCoroutine<Pair<Int, Int>> { cont ->
        AsyncTimePickerFragment().also { it.continuation = cont }.show(fragmentManager, "timePickerDialog")
    }
    date.apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
    }
    return date
}

/**
 * Compares year and day of year after parsing the receiver. parseCalendar turns an unparseable
 * string into epoch 0, so such a string is compared against that day rather than rejected.
 */
fun String?.isSameDay(other: Calendar?): Boolean {
    if (this == null)
        return false
    if (other == null)
        return false
    val c = this.parseCalendar()
    return (c.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR)
            && c.get(Calendar.YEAR) == other.get(Calendar.YEAR))
}

/**
 * Clones of both calendars are moved back to their Monday before comparing, so the result is true
 * for any two days of the same Monday-started week, for example a Wednesday and the following
 * Sunday.
 */
fun Calendar?.areSameDay(other: Calendar?): Boolean {
    if (this == null)
        return false
    if (other == null)
        return false
    val aWeek = (this.clone() as Calendar).also {
        setToStartOfWeek(it)
    }
    val bWeek = (other.clone() as Calendar).also {
        setToStartOfWeek(it)
    }
    return (aWeek.get(Calendar.DAY_OF_YEAR) == bWeek.get(Calendar.DAY_OF_YEAR)
            && aWeek.get(Calendar.YEAR) == bWeek.get(Calendar.YEAR))
}

/**
 * Characters 11 to 15 of a yyyy-MM-dd HH:mm:ss string are HH:mm. Only values that pass the strict
 * isValidDateTime check are sliced, so any other input yields null.
 */
fun formatTimeRange(start: String?, end: String?): String? {
    if (start == null || end == null)
        return null
    if (start.isValidDateTime() && end.isValidDateTime()) {
        return start.substring(11, 16) + " - " + end.substring(11, 16)
    }
    return null
}

fun formatDateWithPattern(time: Date, dateFormat: String): String {
    return SimpleDateFormat(dateFormat, Locale.ENGLISH).format(time)
}

fun Date.formatIsoDate() = formatDateWithPattern(this, "yyyy-MM-dd")

@JvmName("formatWithPattern")
fun Date.formatDateWithPattern(dateFormat: String): String = formatDateWithPattern(this, dateFormat)

/**
 * The JvmName keeps this extension from sharing a JVM name and parameter list with the top-level
 * isBeforeNow(String?).
 */
@JvmName("isStringBeforeNow")
fun String?.isBeforeNow(): Boolean = isBeforeNow(this)

// Index of the day within a week that starts on Monday (Monday = 0, Sunday = 6)
fun mondayBasedDayIndex(calendar: Calendar) = when (calendar.get(Calendar.DAY_OF_WEEK)) {
    Calendar.SUNDAY -> 6
    Calendar.MONDAY -> 0
    Calendar.TUESDAY -> 1
    Calendar.WEDNESDAY -> 2
    Calendar.THURSDAY -> 3
    Calendar.FRIDAY -> 4
    Calendar.SATURDAY -> 5
    else -> 0
}

/**
 * Returns the Monday of the receiver's week with the time of day kept. For example, a Thursday
 * (DAY_OF_WEEK 5) steps back three days to MONDAY (2).
 */
fun Date?.startOfWeek(): Date? {
    if (this == null)
        return null
    val c = Calendar.getInstance()
    c.time = this
    c.firstDayOfWeek = Calendar.MONDAY
    // DAY_OF_WEEK counts Sunday as 1, below MONDAY, so a Sunday first goes back six days to its Monday.
    if (c.get(Calendar.DAY_OF_WEEK) == Calendar.SUNDAY)
        c.add(Calendar.DATE, -6)
    while (c.get(Calendar.DAY_OF_WEEK) > c.firstDayOfWeek) {
        c.add(Calendar.DATE, -1)
    }
    return c.time
}

/**
 * A ParseException or null input gives false, so an unreadable value never counts as being in the
 * past.
 */
fun isBeforeNow(isoDateTimeString: String?): Boolean {
    if (isoDateTimeString == null)
        return false
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    val c = Calendar.getInstance()
    return try {
        val date = format.parse(isoDateTimeString)
        date!!.before(c.time)
    } catch (_: ParseException) {
        false
    }
}

/**
 * The receiver is epoch milliseconds. The result is true only when strictly more than 300000 ms
 * have passed, so a future timestamp gives false.
 */
fun Long.isOlderThanFiveMinutes() = Date().time - this > 1000L * 60 * 5

fun parseMillis(isoDateTimeString: String?, default: Long): Long {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
    if (isoDateTimeString == null)
        return default
    return runCatching { format.parse(isoDateTimeString)?.time ?: default }.getOrDefault(default)
}

/**
 * Never returns null: null or unparseable input becomes a Calendar at epoch millisecond 0.
 */
fun String?.parseCalendar(): Calendar {
    val millis = parseMillis(this, 0)
    val calendar = Calendar.getInstance()
    calendar.timeInMillis = millis
    return calendar
}

fun parseCalendarDefault(isoDateTimeString: String) = isoDateTimeString.parseCalendarWithFormats(listOf("yyyy-MM-dd HH:mm:ss"))

/**
 * Tries each pattern in order with strict parsing and returns the first success. The result is
 * null when nothing matches or the list is empty.
 */
fun String.parseCalendarWithFormats(tryFormats: List<String>): Calendar? {
    for (format in tryFormats)
        try {
            val f = SimpleDateFormat(format, Locale.ENGLISH).also {
                it.isLenient = false
            }
            return Calendar.getInstance().also {
                it.time = f.parse(this)!!
            }
        } catch (_: ParseException) {
        }
    return null
}

/**
 * After a strict parse, the date is formatted back and must equal the input. A month written as 3
 * instead of 03 therefore parses but fails the comparison.
 */
fun String?.isValidDateTime(): Boolean {
    if (this == null)
        return false
    return try {
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).also {
            it.isLenient = false
        }
        format.parse(this)
        val date = format.parse(this)!!
        this == format.format(date)
    } catch (_: ParseException) {
        false
    }
}

fun parseMillisOrZero(isoDateTimeString: String?) = parseMillis(isoDateTimeString, 0)

/**
 * Does nothing when activity is null. begin and end are epoch milliseconds. The event gets an
 * empty description and a fixed Europe/Warsaw time zone, and guests can neither invite others nor
 * see the guest list.
 */
fun addCalendarEvent(
    calendarId: String,
    title: String,
    location: String,
    begin: Long,
    end: Long,
    activity: Activity?,
) {
    if (activity == null)
        return
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
    ) {
        throw CalendarPermissionException()
    }
    val contentResolver = activity.contentResolver
    val evt = ContentValues().apply {
        put(CalendarContract.Events.DTSTART, begin)
        put(CalendarContract.Events.DTEND, end)
        put(CalendarContract.Events.TITLE, title)
        put(CalendarContract.Events.DESCRIPTION, "")
        put(CalendarContract.Events.CALENDAR_ID, calendarId)
        put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Warsaw")
        put(CalendarContract.Events.EVENT_LOCATION, location)
        put(CalendarContract.Events.GUESTS_CAN_INVITE_OTHERS, "0")
        put(CalendarContract.Events.GUESTS_CAN_SEE_GUESTS, "0")
    }
    contentResolver.insert(CalendarContract.Events.CONTENT_URI, evt)
}

/**
 * Returns null without prompting when activity or fragmentManager is null. With a single usable
 * calendar, that id is returned without caching. With several, a cached id still in the list is
 * reused; otherwise the dialog asks, and a non-null answer becomes the new default.
 */
suspend fun pickCalendar(activity: Activity?, fragmentManager: FragmentManager?): String? {
    val key = FileCache.CacheKey.DEFAULT_CALENDAR
    if (activity == null)
        return null
    if (fragmentManager == null)
        return null
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALENDAR) != PackageManager.PERMISSION_GRANTED
    ) {
        throw CalendarPermissionException()
    }
    val contentResolver = activity.contentResolver
    val projection = arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
    var cursor = contentResolver.query(
        CalendarContract.Calendars.CONTENT_URI,
        projection,
        "visible = 1 AND isPrimary=1",
        null,
        CalendarContract.Calendars._ID + " ASC"
    )
    // No primary calendar: fall back to every visible calendar
    if (cursor == null || cursor.count <= 0) {
        cursor?.close()
        cursor = contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI,
            projection,
            "visible = 1",
            null,
            CalendarContract.Calendars._ID + " ASC"
        )
    }
    // Index i in names belongs to index i in ids, and the dialog receives both lists in this
    // order.
    val ids = mutableListOf<String>()
    val names = mutableListOf<String>()
    if (cursor == null) {
        return null
    }
    while (cursor.moveToNext()) {
        val calID = run {
            val colIndx = cursor.getColumnIndex(projection[0])
            if (colIndx >= 0)
                cursor.getString(colIndx)
            else
                null
        }
        val displayName = run {
            val colIndx = cursor.getColumnIndex(projection[1])
            if (colIndx >= 0)
                cursor.getString(colIndx)
            else
                null
        }
        // Rows with a missing column or a blank id or name are skipped.
        if (calID != null && calID.isNotBlank() && displayName != null && displayName.isNotBlank()) {
            ids.add(calID)
            names.add(displayName)
        }
    }
    cursor.close()
    if (ids.isEmpty()) {
        throw NoCalendarException()
    }
    if (ids.size == 1) {
        return ids.first()
    }
    // A cached id that is no longer among the visible calendars is ignored, which forces a new
    // choice.
    val default = (FileCache.loadCached(key) as? String)?.takeIf { it in ids }
    val id = default ?: suspendCoroutine<String?> { cont ->
        CalendarSelectionDialog(
            cont,
            names.toTypedArray(),
            ids.toTypedArray(),
        ).show(fragmentManager, "askUserToPickCalendar")
    }
    if (id != null) {
        FileCache.saveCached(key, id)
    }
    return id
}

/**
 * daysSinceMonday is DAY_OF_WEEK minus 2. Wednesday (4) steps back 2 days, and Sunday (1) gives
 * -1, which wraps to 6 days back. The time of day is kept.
 */
fun setToStartOfWeek(calendar: Calendar) {
    calendar.firstDayOfWeek = Calendar.MONDAY
    val daysSinceMonday = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.MONDAY
    calendar.add(Calendar.DATE, -(if (daysSinceMonday < 0) daysSinceMonday + 7 else daysSinceMonday))
}

@JvmName("setToStartOfWeekOf")
fun Calendar.setToStartOfWeek() = setToStartOfWeek(this)
