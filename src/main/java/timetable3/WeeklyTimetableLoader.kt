/*
 * Downloads a multi-day timetable as parallel requests of up to seven days each, then merges and
 * sorts the entries into one list. That list drives three concurrent lookups, for course units,
 * building locations and users. A TimetableModuleModel is built from all four results. Each lookup
 * awaits the merged timetable, so those requests start only after every chunk has arrived.
 */
package timetable3

import app.calendar4.formatDateWithPattern
import java.util.Calendar
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.awaitAll
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getUserTimetable
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import timetable2.TimetableModuleModel
import util.buildingIds
import util.courseUnitIds
import util.userIds

class WeeklyTimetableLoader(private val dayCount: Int, private val startDate: Calendar) {
    /**
     * Downloads the timetable for 'dayCount' days starting at 'startDate', together with
     * the course units, building locations and users it refers to.
     */
    suspend fun load(scope: CoroutineScope): TimetableModuleModel {
        val dayPairsPerFetch = mutableListOf<Pair<Calendar, Int /* daysCount */>>()

        // Split the requested range into chunks of at most seven days.
        val daysFetchCount = (dayCount - 1) / 7
        for (i in 0..daysFetchCount) {
            // Cloning keeps the shared startDate field unchanged, so each chunk is offset from the
            // original date rather than from the previous chunk.
            val startDate = (startDate.clone() as Calendar).apply { add(Calendar.DAY_OF_MONTH, i * 7) }
            val daysCount = min(dayCount - i * 7, 7)
            dayPairsPerFetch.add(startDate to daysCount)
        }

        // One child request per chunk; awaitAll fails if any chunk fails, and sorted relies on the
        // natural ordering of the timetable entries.
        val fullTimetableDeferred = scope.async {
            dayPairsPerFetch.map { (date, daysCount) ->
                async {
                    val timetable = getUserTimetable(
                        formatDateWithPattern(date.time, "yyyy-MM-dd"),
                        daysCount,
                    )
                    timetable
                }
            }.awaitAll()
                .flatten()
                .sorted()
        }
        val courseUnitDetailsDeferred = scope.async {
            val fullTimetable = fullTimetableDeferred.await()
            getCourseUnit(fullTimetable.courseUnitIds())
        }
        val buildingLocationsDeferred = scope.async {
            val fullTimetable = fullTimetableDeferred.await()
            getBuildingsLocations(fullTimetable.buildingIds(), fields = listOf("postal_address"))
        }
        val lecturerNamesDeferred = scope.async {
            val fullTimetable = fullTimetableDeferred.await()
            getUsersInfo(fullTimetable.userIds())
        }

        // The awaits can come in any order because all four jobs already run concurrently.
        val fullTimetable = fullTimetableDeferred.await()
        val lecturerNames = lecturerNamesDeferred.await()
        val buildingLocations = buildingLocationsDeferred.await()
        val courseUnitDetails = courseUnitDetailsDeferred.await()

        return TimetableModuleModel.factory.createModule(
            fullTimetable,
            lecturerNames,
            buildingLocations,
            courseUnitDetails,
        )
    }
}
