/*
 * Splits timetable activities into seven daily lists, Monday to Sunday, for the current week or
 * the next. Both grouping functions start at midnight today, step back to Monday and then walk
 * forward a day at a time. isOnDate matches an activity when the first ten characters of its
 * startTime equal the day formatted as yyyy-MM-dd.
 */
package app.calendar4

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Calendar.AM_PM
import java.util.Calendar.DAY_OF_MONTH
import java.util.Calendar.DAY_OF_WEEK
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MILLISECOND
import java.util.Calendar.MINUTE
import java.util.Calendar.MONDAY
import java.util.Calendar.SECOND
import java.util.Date
import java.util.Locale
import timetable2.ActivityModel

/**
 * Locale.ENGLISH keeps the formatted digits ASCII whatever the device locale, so the string
 * comparison in isOnDate does not depend on the locale.
 */
@JvmField
val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

fun groupByNextWeek(timetable: List<ActivityModel>): List<List<ActivityModel>> {
	val grouped = mutableListOf<List<ActivityModel>>()
	val calendar = getStartOfToday()

	// Set to monday
	while (true) {
		val dayOfWeek = calendar.get(DAY_OF_WEEK)
		if (dayOfWeek == MONDAY) break
		calendar.add(DAY_OF_MONTH, -1)
	}

	// For example, a Wednesday the 10th steps back to Monday the 8th, then jumps to the 15th.
	calendar.add(DAY_OF_MONTH, 7)

	// Iterate over every week day
	for (day in 0 until 7) {
		// Each day gets its own list, empty when nothing matches, so the result always holds seven
		// lists.
		val activitiesInDay = mutableListOf<ActivityModel>()

		for (activity in timetable) {
			if (activity.isOnDate(calendar.time)) {
				activitiesInDay += activity
			}
		}

		grouped += activitiesInDay
		calendar.add(DAY_OF_MONTH, 1)
	}

	return grouped
}

fun groupByCurrentWeek(timetable: List<ActivityModel>): List<List<ActivityModel>> {
	val grouped = mutableListOf<List<ActivityModel>>()
	val calendar = getStartOfToday()

	// Set to monday
	while (true) {
		val dayOfWeek = calendar.get(DAY_OF_WEEK)
		if (dayOfWeek == MONDAY) break
		calendar.add(DAY_OF_MONTH, -1)
	}

	// Iterate over every week day
	for (day in 0 until 7) {
		val activitiesInDay = mutableListOf<ActivityModel>()

		for (activity in timetable) {
			if (activity.isOnDate(calendar.time)) {
				activitiesInDay += activity
			}
		}

		grouped += activitiesInDay
		calendar.add(DAY_OF_MONTH, 1)
	}

	return grouped
}

fun ActivityModel.isOnDate(date: Date): Boolean {
	return try {
		// A null startTime gives null, which never equals the date, so the activity is skipped; a
		// startTime shorter than ten characters throws and is caught below.
		this.startTime?.substring(0, 10) == dateFormat.format(date)
	} catch (e: IndexOutOfBoundsException) {
		e.printStackTrace()
		logApiError(e.message)
		false
	} catch (e: ParseException) {
		e.printStackTrace()
		logApiError(e.message)
		false
	}
}

fun getStartOfToday(): Calendar = Calendar.getInstance().apply {
	try {
		// Formatting and then parsing drops the time of day, leaving midnight in the default time
		// zone.
		val today = dateFormat.parse(dateFormat.format(time))!!
		time = today
	} // Rather impossible, but as we make sure of date format...
	catch (e: ParseException) {
		clear(HOUR_OF_DAY)
		clear(AM_PM)
		clear(MINUTE)
		clear(SECOND)
		clear(MILLISECOND)
	}
	// The grouping functions find Monday by stepping back themselves and do not read this field.
	firstDayOfWeek = Calendar.MONDAY
}
