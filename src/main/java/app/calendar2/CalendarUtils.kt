package app.calendar2

import java.util.Calendar

object CalendarUtils {
    /**
     * Moves [calendar] to midnight of its day.
     */
    fun clearTime(calendar: Calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0)
        calendar.set(Calendar.MINUTE, 0)
        calendar.set(Calendar.SECOND, 0)
        calendar.set(Calendar.MILLISECOND, 0)
    }

    fun normalize(calendar: Calendar) = clearTime(calendar)

    /**
     * The same number for any two times on the same day, e.g. 20240315 for 15 March 2024.
     */
    fun dayKey(calendar: Calendar): Int =
        calendar.get(Calendar.YEAR) * 10000 + (calendar.get(Calendar.MONTH) + 1) * 100 +
                calendar.get(Calendar.DAY_OF_MONTH)
}
