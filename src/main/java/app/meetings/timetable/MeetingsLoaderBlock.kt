/*
 * Splits the day range into week-long chunks, fetches every chunk's timetable concurrently in the
 * given scope, then merges all results ordered by start time.
 */
package app.meetings.timetable

import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import app.calendar4.formatDateWithPattern
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingCalendarTimetable

suspend fun meetingsLoaderBlock(scope: CoroutineScope, daysCount: Int, startDate: Calendar, user: MeetingsRepository): List<MeetingDate> {
    // For 10 days, (10 - 1) / 7 = 1 gives weeks 0..1, so chunks of 7 and 3 days.
    val requests = 0..(daysCount - 1) / 7

    // One request per week: the chunk's first day and how many days it covers (at most 7)
    val chunks = requests.map { week ->
        val date = startDate.clone() as Calendar
        // Works on a clone so the caller's startDate is never shifted.
        val offset = week * 7
        date.add(Calendar.DAY_OF_MONTH, offset)
        date to minOf(daysCount - offset, 7)
    }

    // All requests start together, and awaitAll suspends until each finishes, returning results in
    // chunk order.
    val job = chunks.map { (date, days) ->
        scope.async {
            getMeetingCalendarTimetable(user.userId, date.time.formatDateWithPattern("yyyy-MM-dd"), days)
        }
    }.awaitAll()

    return job.flatten()
            .sortedWith(StartTimeComparator())
}
