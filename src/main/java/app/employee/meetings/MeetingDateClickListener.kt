/*
 * Click handler for one meeting-date row: it packs the row's MeetingDate and the meeting found in
 * the row's arguments into a bundle and passes it to the adapter's item callback.
 */
package app.employee.meetings

import android.view.View
import app.list.items.GenericListItemContent
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate

class MeetingDateClickListener(
    private val adapter: MeetingDatesAdapter,
    private val meetingDate: MeetingDate,
    private val item: GenericListItemContent,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        adapter.onItemClick(
            bundleOf(
                "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING_DATE" to meetingDate,
                "EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING" to item.arguments["EMPLOYEE_MEETING_DATES_FRAGMENT_MEETING"],
            )
        )
    }
}
