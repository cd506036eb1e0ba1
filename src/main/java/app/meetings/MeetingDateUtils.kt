package app.meetings

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

import app.calendar4.logApiError
object MeetingDateUtils {

    val ISO_DATE_FORMAT: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    fun getStartOfDayCalendar(): Calendar {
        val calendar = Calendar.getInstance()
        try {
            // Formatting and then reparsing drops the time of day, so 14:37:05.120 becomes
            // 00:00:00.000 of the same day in the default time zone.
            calendar.time = ISO_DATE_FORMAT.parse(ISO_DATE_FORMAT.format(calendar.time))
        } catch (e: ParseException) {
            calendar.clear(Calendar.HOUR_OF_DAY)
            calendar.clear(Calendar.AM_PM)
            calendar.clear(Calendar.MINUTE)
            calendar.clear(Calendar.SECOND)
            calendar.clear(Calendar.MILLISECOND)
        }
        calendar.firstDayOfWeek = Calendar.MONDAY

        return calendar
    }

    fun isOnDate(meetingDate: MeetingDate, date: Date): Boolean {
        try {
            // The first ten characters are taken as the yyyy-MM-dd part of the start time; a
            // shorter string throws, the error is logged, and the method returns false.
            val mDate = meetingDate.startTime.substring(0, 10)
            return mDate == ISO_DATE_FORMAT.format(date)
        } catch (e: IndexOutOfBoundsException) {
            logApiError(e.message)
        } catch (e: ParseException) {
            logApiError(e.message)
        }
        return false
    }
}
