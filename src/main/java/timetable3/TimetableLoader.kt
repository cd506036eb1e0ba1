/*
 * Builds a timetable model for one user over a span of days. The span is split into week-sized
 * chunks, and each chunk's staff timetable is requested concurrently. The merged, sorted entries
 * then drive two parallel lookups, one for course units and one for building locations. Both
 * lookups await the merged timetable, and the model is created only after all three results are
 * ready.
 */
package timetable3

import app.calendar4.formatDateWithPattern
import java.util.Calendar
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getStaffTimetable
import timetable2.TimetableModuleModel
import util.buildingIds
import util.courseUnitIds

class TimetableLoader(private val dayCount: Int,
                      private val startDate: Calendar,
                      private val user: UserIdHolder) {
    suspend fun load(scope: CoroutineScope): TimetableModuleModel {
        val weeks = startDate.getParamsForWeeks(dayCount)
        // Each week is fetched in its own child request; awaitAll keeps the weeks' order before
        // flattening and sorting.
        val weekTimetables = scope.async {
            weeks.map { (start, days) ->
                async {
                    getStaffTimetable(user.userId, start.time.formatDateWithPattern("yyyy-MM-dd"), days)
                }
            }.awaitAll()
                .flatten()
                .sorted()
        }
        val courseUnits = scope.async {
            getCourseUnit(weekTimetables.await().courseUnitIds())
        }
        val buildingsLocations = scope.async {
            getBuildingsLocations(weekTimetables.await().buildingIds())
        }
        return TimetableModuleModel.factory.createModule(
            weekTimetables.await(), emptyMap(),
            buildingsLocations.await(), courseUnits.await()
        )
    }

    // Splits the day range into week-long chunks: (week start, number of days in that week)
    private fun Calendar.getParamsForWeeks(dayCount: Int): List<Pair<Calendar, Int>> {
        // Rounds up to whole weeks, e.g. dayCount 10 gives 9/7+1 = 2 weeks of 7 and 3 days.
        val weekCount = (dayCount - 1) / 7 + 1
        val result = mutableListOf<Pair<Calendar, Int>>()
        for (i in 0 until weekCount) {
            (clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i * 7) }.let {
                val remainingDays = dayCount - i * 7
                val thisWeekDays = minOf(remainingDays, 7)
                result.add(it to thisWeekDays)
            }
        }
        return result
    }
}
