/*
 * Orders activities ascending by the millisecond value parseMillisOrZero returns for each
 * startTime.
 */
package timetable2

import app.calendar4.parseMillisOrZero

class ActivityStartTimeComparator : Comparator<ActivityModel> {
    override fun compare(a: ActivityModel, b: ActivityModel) =
            compareValues(parseMillisOrZero(a.startTime), parseMillisOrZero(b.startTime))
}
