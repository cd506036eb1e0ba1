/*
 * Serializable snapshot of what the participants screen of one meeting date shows: the meeting,
 * its participants, the rejection and meeting substantiation lists, the faculty, an optional term
 * and the chosen list filter.
 */
package app.employee.meetings

import app.contracts.Timestamped
import app.model.academic.Term2
import app.model.organization.UnitModel
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

data class MeetingParticipantsModel(
    val meetingDate: MeetingDate,
    val meeting: Meeting,
    val participantUsers: List<MeetingParticipant>,
    val rejectionSubstantiations: List<Substantiation>,
    val meetingSubstantiations: List<Substantiation>,
    val faculty: UnitModel,
    val term: Term2?,
    val filter: ListType,
    override var lastUpdateTimestampMs: Long,
) : Serializable, Timestamped
