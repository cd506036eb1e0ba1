/*
 * Builds the model for a meeting participant screen from the participant, meeting date and meeting
 * passed in the argument bundle, plus participant details fetched by id in createModel. The
 * fetched user, the meeting's faculty and its term are turned into app model types and combined
 * with the participant's first public and private note.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle

import app.model.academic.LocalizedName
import app.model.academic.Term2
import app.model.academic.UserModel
import app.model.organization.UnitModel
import app.employee.meetings.MeetingParticipantModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getMeetingParticipant

class MeetingParticipantViewModel(args: Bundle) : UsosViewModel<MeetingParticipantModel>(args) {
    /**
     * The cast throws if the key is missing or holds another type, so the screen cannot open
     * without a participant.
     */
    val participant = args["MEETING_PARTICIPANT_FRAGMENT_PARTICIPANT"] as MeetingParticipant

    init {
        // The meeting date argument is required but not kept.
        args["MEETING_PARTICIPANT_FRAGMENT_MEETING_DATE"] as MeetingDate
    }

    val meeting = args["MEETING_PARTICIPANT_FRAGMENT_MEETING"] as Meeting

    override val isPersistent: Boolean get() = false

    override suspend fun createModel(): MeetingParticipantModel {
        val meetingParticipantCompletable = async {
            getMeetingParticipant(participant.id)
        }

        val userJson = meetingParticipantCompletable.await().user
        // A response without user data leaves the user model null.
        val userModel = if (userJson != null) UserModel.factory.create(userJson) else null

        val facultyModel = UnitModel.create(meeting.faculty, listOf())

        val term = meeting.term
        val term2 = if (term != null) {
            Term2(
                    term.id,
                    term.name?.let { LocalizedName(it.pl, it.en) },
                    term.orderKey?.toLong() ?: 0L
            )
        } else {
            null
        }

        return MeetingParticipantModel(
                participant,
                facultyModel,
                term2,
                userModel,
                meetingParticipantCompletable.await().publicNotes?.firstOrNull(),
                meetingParticipantCompletable.await().privateNotes?.firstOrNull()
        )
    }
}
