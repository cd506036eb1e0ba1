package app.flow

import app.calendar4.parseCalendarDefault
import java.util.Calendar

/**
 * Minute of the day of an API date-time ("yyyy-MM-dd HH:mm:ss"), or null when it does not parse.
 */
fun String.toMinutes(): Int? =
    parseCalendarDefault(this)?.let { it[Calendar.HOUR_OF_DAY] * 60 + it[Calendar.MINUTE] }
