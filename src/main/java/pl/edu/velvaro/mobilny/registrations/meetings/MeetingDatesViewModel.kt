/*
 * Builds the model for a meeting's dates screen from bundle arguments and API calls. createModel
 * requests the meeting and its dates at once, while the lecturer and substantiation requests each
 * wait for the meeting to get their ids. The optional date id sets single-date and incoming-only
 * mode. setAutoAccept changes the model already held in modelData.
 */
package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import time.Clock

import app.model.academic.LocalizedName
import app.model.academic.UserModel

import app.meetings.MeetingDatesModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getAllMeetingDates
import pl.edu.velvaro.mobilny.usosapi.getBasicUserData
import pl.edu.velvaro.mobilny.usosapi.getMeeting
import pl.edu.velvaro.mobilny.usosapi.getMeetingsSubstantiations

class MeetingDatesViewModel(arguments: Bundle) : UsosViewModel<MeetingDatesModel>(arguments) {
  override val isPersistent = false

  /**
   * Required argument: if it is missing, the view model fails while being built.
   */
  val meetingId = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_ID")!!
  val meetingDateId = arguments.getString("MEETING_DATES_FRAGMENT_MEETING_DATE_ID")
  val course = arguments.get("MEETING_COURSE") as Course?
  val courses = arguments.get("MEETING_COURSES") as List<Group>?

  override suspend fun createModel(): MeetingDatesModel {
    val meetingD = async { getMeeting(meetingId) }
    val datesD = async { getAllMeetingDates(meetingId) }
    // Waits for the meeting to get the lecturer id, so this call starts only after the meeting
    // arrives; the dates call does not wait.
    val lecturerD = async { getBasicUserData(photoSize = "[50x50]", userId = meetingD.await().lecturer.id) }
    // A null faculty id throws here and fails the whole model build.
    val substantiationsD = async { getMeetingsSubstantiations(meetingD.await().faculty.id!!) }

    val meeting = meetingD.await()
    val autoAccept = meeting.autoAccept
    val courseId = course?.id
    val courseName = LocalizedName.create(course?.name)
    val meetingName = LocalizedName.create(meetingD.await().name)
    val lecturer = UserModel.factory.create(lecturerD.await())
    val dates = datesD.await()
    val substantiations = substantiationsD.await()

    // A null or blank date id, such as "", sets showSingleDate and incomingOnly to false; any
    // other id sets both to true.
    return MeetingDatesModel(
        dates = dates,
        meetingDateId = meetingDateId,
        meetingName = meetingName,
        courseName = courseName,
        courseCode = courseId,
        host = lecturer,
        autoAccept = autoAccept,
        groups = courses.orEmpty(),
        substantiations = substantiations,
        showSingleDate = !meetingDateId.isNullOrBlank(),
        incomingOnly = meetingDateId.isNullOrBlank().not(),
        lastUpdateTimestampMs = Clock.now())
  }

  /**
   * No-op until a model exists. Saving leaves the single-date view.
   */
  fun setAutoAccept(value: Boolean) {
    val model = modelData.value ?: return
    val updatedModel = model.copy(
        incomingOnly = value,
        showSingleDate = false)

    modelData.value = updatedModel
    saveModel(updatedModel)
  }
}
