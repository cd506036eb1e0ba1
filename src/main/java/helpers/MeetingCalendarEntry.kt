package helpers

import android.content.Context
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillisOrZero
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

/**
 * Opens the calendar app with an event for one date of the meeting.
 */
fun addCalendarEntryForMeeting(context: Context, meeting: Meeting, date: MeetingDate) {
    addCalendarEvent(
        StringUtils.localized(meeting.name),
        date.room.number.orEmpty(),
        parseMillisOrZero(date.startTime),
        parseMillisOrZero(date.endTime),
        context
    )
}
