/*
 * Orders participants by a "last first" name string, compared as plain text.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class ParticipantComparator : Comparator<MeetingParticipant> {

    override fun compare(first: MeetingParticipant, second: MeetingParticipant): Int = compareValues(
        when {
            // External participants use their external names, and others use the linked user's
            // names. A null user or name turns into the text "null" and sorts as that word.
            first.isExternal -> "${first.externalLastName} ${first.externalFirstName}"
            else -> "${first.user?.lastName} ${first.user?.firstName}"
        },
        when {
            second.isExternal -> "${second.externalLastName} ${second.externalFirstName}"
            else -> "${second.user?.lastName} ${second.user?.firstName}"
        }
    )
}
