package pl.edu.velvaro.mobilny

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * A date of the stand-in's data.json ("yyyy-MM-dd", with " HH:mm" or " HH:mm:ss" or none) as the stand-in serves it:
 * moved by whole weeks to the week it was started in.
 */
fun AppDriver.moved(date: String): LocalDateTime =
    server.moved(date).let { LocalDate.parse(it.substring(0, 10)).atTime(if (it.length > 10) LocalTime.parse(it.substring(11)) else LocalTime.MIDNIGHT) }

/** The same date as a screen shows it: in [pattern], or as written ("2026-12-23 14:00" of "2026-12-23 14:00:00"). */
fun AppDriver.shown(date: String, pattern: String? = null): String =
    if (pattern == null) server.moved(date) else moved(date).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
