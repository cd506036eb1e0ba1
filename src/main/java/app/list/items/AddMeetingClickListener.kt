package app.list.items

import android.content.Context
import android.view.View
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry

/**
 * Puts a calendar entry into the device's calendar app, with its name as the title; unparsable
 * dates become 0, which leaves the times to the calendar app.
 */
class AddMeetingClickListener(private val entry: CalendarEntry, private val context: Context, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        addCalendarEvent(
            StringUtils.normalize(entry.name),
            "",
            parseMillis(entry.startDate, 0L),
            parseMillis(entry.endDate, 0L),
            context
        )
    }
}
