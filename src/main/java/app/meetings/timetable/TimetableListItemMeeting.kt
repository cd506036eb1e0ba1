/*
 * Wraps one meeting as a list row of the MEETING item type.
 */
package app.meetings.timetable

import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

data class TimetableListItemMeeting(
    val meetingDate: MeetingDate
) : TimetableListItem(ItemType.MEETING)
