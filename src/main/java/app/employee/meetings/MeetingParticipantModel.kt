/*
 * Serializable snapshot of one meeting participant with its unit, optional term and student, and
 * its public and private notes, which SaveMeetingNoteAction compares against the edited text.
 */
package app.employee.meetings

import app.contracts.Timestamped
import app.model.academic.Term2
import app.model.academic.UserModel
import app.model.organization.UnitModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import java.io.Serializable
import java.util.Date

/**
 * lastUpdateTimestampMs defaults to the wall-clock time at construction, taken from Date().time.
 */
data class MeetingParticipantModel(
        val participantUser: MeetingParticipant,
        var faculty: UnitModel,
        var term: Term2?,
        var student: UserModel?,
        val publicNote: MeetingNote?,
        val privateNote: MeetingNote?,
        override var lastUpdateTimestampMs: Long = Date().time
) : Serializable, Timestamped
