package pl.edu.velvaro.mobilny

import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Locale

/** The week that the tests' dates were written for: the "week" of the stand-in's data.json. */
private val written = LocalDate.parse("2026-12-14")

/** A date of the data ("yyyy-MM-dd", with " HH:mm" or " HH:mm:ss" or none), moved as the stand-in moves its data: to this week. */
private fun movedText(date: String): String =
    LocalDate.parse(date.substring(0, 10)).plusWeeks(ChronoUnit.WEEKS.between(written, LocalDate.now().with(DayOfWeek.MONDAY))).toString() + date.substring(10)

fun AppDriver.moved(date: String): LocalDateTime =
    movedText(date).let { LocalDate.parse(it.substring(0, 10)).atTime(if (it.length > 10) LocalTime.parse(it.substring(11)) else LocalTime.MIDNIGHT) }

/** The same date as a screen shows it: in [pattern], or as written ("2026-12-23 14:00" of "2026-12-23 14:00:00"). */
fun AppDriver.shown(date: String, pattern: String? = null): String =
    if (pattern == null) movedText(date) else moved(date).format(DateTimeFormatter.ofPattern(pattern, Locale.ENGLISH))
