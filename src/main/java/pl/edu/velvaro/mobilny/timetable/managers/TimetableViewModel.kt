/*
 * Loads a timetable for a date range by fetching it in chunks of up to a week, then looks up the
 * course units, buildings and users it references and bundles everything into a TimetableModel.
 * Subclasses supply the per-chunk fetch and the handler for the result.
 */
package pl.edu.velvaro.mobilny.timetable.managers

import android.os.Bundle
import app.calendar4.formatDateWithPattern
import app.contracts.Timestamped
import kotlinx.coroutines.awaitAll
import timetable2.TimetableModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import util.buildingIds
import util.courseUnitIds
import util.userIds
import java.util.Calendar
import kotlin.math.min

abstract class TimetableViewModel<M : Timestamped>(arguments: Bundle) : UsosViewModel<M>(arguments) {

  /**
   * Called once per chunk, with a yyyy-MM-dd start date and a day count of at most 7.
   */
  abstract suspend fun fetchTimetables(date: String, days: Int): List<Timetable>

  suspend fun loadTimetables(date: Calendar, days: Int): TimetableModel {
    val loadedDays = mutableListOf<Pair<Calendar, Int>>()

    // Split the requested range into chunks of at most 7 days, fetched in parallel
    for (i in 0..(days - 1) / 7) {
      // Cloned because add changes the Calendar in place, which would otherwise shift the caller's
      // date.
      val currentDate = date.clone() as Calendar
      currentDate.add(Calendar.DATE, i * 7)

      loadedDays.add(
          currentDate to min(days - i * 7,
              7)
      )
    }

    val timetablesDeferred = async {
      loadedDays.map { daysFromDate ->
        async { fetchTimetables(formatDateWithPattern(daysFromDate.first.time,
            "yyyy-MM-dd"), daysFromDate.second) }
      }.awaitAll().flatten().sorted()
    }

    // Each lookup waits for the merged timetables, so the three run alongside one another only
    // after every chunk has arrived.
    val coursesDeferred = async {
      val keys = timetablesDeferred.await().courseUnitIds()
      getCourseUnit(keys)
    }

    val buildingsDeferred = async {
      val ids = timetablesDeferred.await().buildingIds()
      getBuildingsLocations(ids, fields = listOf("name", "postal_address"))
    }

    val lecturersDeferred = async {
      val ids = timetablesDeferred.await().userIds()
      getUsersInfo(ids)
    }

    val classes = timetablesDeferred.await().sorted()
    val users = lecturersDeferred.await()
    val buildings = buildingsDeferred.await()
    val courses = coursesDeferred.await()

    return TimetableModel(date, classes, users, buildings, courses)
  }

  abstract fun onTimetablesLoaded(model: TimetableModel, date: Calendar)
}
