/*
 * Click listener that passes an event's localized title, address and start and end times to
 * addCalendarEvent.
 */
package events.ui

import android.view.View
import app.calendar4.addCalendarEvent
import java.util.Calendar
import localization.localized
import pl.edu.velvaro.mobilny.entities.events2.EventData

class AddToCalendarListener(
        private val event: EventData,
        private val address: String?,
        private val startTime: Calendar,
        private val endTime: Calendar,
        private val owner: CalendarEventView) : View.OnClickListener {

    override fun onClick(v: View?) {
        val eventTitle = event.title.localized()

        // Times go as epoch milliseconds; address must be non-null by the time of the click.
        addCalendarEvent(eventTitle, address!!, startTime.time.time, endTime.time.time, owner.context)
    }
}
