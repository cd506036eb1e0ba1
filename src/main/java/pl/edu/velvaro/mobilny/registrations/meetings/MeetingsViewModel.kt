/*
 * Builds the meetings model for one course by chaining remote lookups. The course gives its first
 * conducted term, which drives the term, edition and weekly timetable requests, and those in turn
 * drive the building-location and coordinator lookups. The requests run as deferred calls and are
 * awaited before the model is built with onlyUpcoming set to true. The model is cached under the
 * course id, and setFlag later changes onlyUpcoming on the current model and saves it.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle
import app.calendar4.formatIsoDate
import app.calendar4.setToStartOfWeek
import app.meetings.CourseMeetingsModel
import app.meetings.MeetingDatesListAdapter
import app.model.academic.UserModel
import time.Clock
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseEdition
import pl.edu.velvaro.mobilny.usosapi.getCourseMeetings
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.edu.velvaro.mobilny.usosapi.getFaculty
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import util.buildingIds
import util.userIds

class MeetingsViewModel(argsBundle: Bundle) : GenericCollectionCachedViewModel<String, CourseMeetingsModel, MeetingDatesListAdapter>(
  argsBundle,
  MeetingDatesListAdapter::class
) {
  /**
   * The !! throws if the bundle lacks this key.
   */
  val courseId = argsBundle.getString("MEETINGS_FRAGMENT_COURSE")!!

  override suspend fun createModel(): CourseMeetingsModel {
    val courseCall = async {
      getCourse(courseId, listOf("fac_id", "terms", "id", "name"))
    }
    // Id of the first term in which the course is conducted
    val mostRecentTermCall = coroutineScope {
      async(Dispatchers.IO) {
        courseCall.await().termsConducted?.firstOrNull()?.id
      }
    }
    // Without a term id, the term, edition and timetable requests are skipped and give null or an
    // empty list.
    val mostRecentTermCall2 = async {
      mostRecentTermCall.await()?.let { getTerm(it) }
    }
    val meetingsCall = async {
      getCourseMeetings(courseId)
    }
    val editionCall = async {
      mostRecentTermCall.await()?.let { getCourseEdition(courseId, it) }
    }
    // The timetable is requested for the week that starts at the start of the current week, passed
    // as an ISO date.
    val calendar = Calendar.getInstance()
    setToStartOfWeek(calendar)
    val timetableCall = async {
      mostRecentTermCall.await()?.let { getCourseTimetable(courseId, it, calendar.time.formatIsoDate()) }
        ?: emptyList()
    }
    val buildingsCall = async {
      getBuildingsLocations(timetableCall.await().buildingIds())
    }
    val coordinatorsCall = async {
      editionCall.await()?.let { getUsersInfo(it.userIds) } ?: emptyMap()
    }
    val facultyCall = async {
      courseCall.await().facId?.let { getFaculty(it) }
    }

    val nameSort = compareBy<UserModel> { it.lastName }.thenBy { it.firstName }

    val edition = editionCall.await()
    // Coordinator ids missing from the fetched user map are dropped, and having no edition yields
    // an empty list.
    val coordinators = edition?.coordinators?.mapNotNull { user ->
      coordinatorsCall.await()[user.id]
    }?.map { UserModel.factory.create(it) }?.sortedWith(nameSort) ?: listOf()
    val term = mostRecentTermCall2.await()
    val course = courseCall.await()
    val meetings = meetingsCall.await()
    val buildings = buildingsCall.await()
    val faculty = facultyCall.await()
    return CourseMeetingsModel(
      term = term,
      course = course,
      meetings = meetings,
      coordinators = coordinators,
      locations = buildings,
      faculty = faculty,
      onlyUpcoming = true,
      onlyActive = false,
      lastUpdateTimestampMs = Clock.now(),
    )
  }

  override val modelKey get() = courseId

  /**
   * This does nothing while no model is loaded; otherwise it publishes the changed copy and then
   * persists it.
   */
  fun setFlag(flag: Boolean) {
    val currentModel = modelData.value ?: return
    val updatedModel = (currentModel as CourseMeetingsModel).copy(onlyUpcoming = flag)
    modelData.value = updatedModel
    saveModel(updatedModel)
  }
}
