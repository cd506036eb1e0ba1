/*
 * Loads what the participants screen of one meeting date needs and bundles it into a
 * MeetingParticipantsModel. The meeting date and meeting come from the arguments Bundle.
 * Participants of that date are requested together with the faculty's rejection and meeting
 * substantiations, and all three are awaited. The results are packed with a faculty unit, an
 * optional term, the MAIN list type and the current time.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import app.model.academic.LocalizedName
import app.model.academic.TermModel
import android.os.Bundle
import app.employee.meetings.MeetingParticipantsModel
import time.Clock
import app.model.organization.UnitModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingParticipants
import pl.edu.velvaro.mobilny.usosapi.getMeetingRejectionSubstantiations
import pl.edu.velvaro.mobilny.usosapi.getMeetingsSubstantiations

class MeetingParticipantsViewModel(
    arguments: Bundle
) : UsosViewModel<MeetingParticipantsModel>(arguments) {

    /**
     * Both values are cast from the Bundle when the view model is constructed, so a missing or
     * differently typed entry fails here, before any loading starts.
     */
    private val meetingDate = arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING_DATE"] as MeetingDate
    private val meeting = arguments["EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_MEETING"] as Meeting

    override val isPersistent get() = false

    override suspend fun createModel(): MeetingParticipantsModel {
        // All three requests are started with async before the first await, so reading the results
        // in order does not hold back starting the later requests.
        val participantsDeferred = async { getMeetingParticipants(meetingDate.id) }
        val facultyId = meeting.faculty.id
        val rejectionDeferred = async {
            // A meeting whose faculty has no id gets empty substantiation lists and no request is
            // made for them.
            if (facultyId == null) emptyList() else getMeetingRejectionSubstantiations(facultyId)
        }
        val meetingSubstantiationsDeferred = async {
            if (facultyId == null) emptyList() else getMeetingsSubstantiations(facultyId)
        }

        val participants = participantsDeferred.await()
        val substantiations = rejectionDeferred.await()
        val meetingSubstantiations = meetingSubstantiationsDeferred.await()
        val faculty = UnitModel.create(meeting.faculty, emptyList())
        // Term is null when the meeting has none; a missing orderKey becomes order 0, and a
        // missing name gives a null LocalizedName.
        val term = meeting.term?.let {
            TermModel(it.id, it.name?.let { name -> LocalizedName(name.pl, name.en) }, it.orderKey?.toLong() ?: 0L)
        }

        return MeetingParticipantsModel(
            meetingDate,
            meeting,
            participants,
            substantiations,
            meetingSubstantiations,
            faculty,
            term,
            ListType.MAIN,
            Clock.now()
        )
    }
}
