/*
 * Turns a Meeting into a ContentItem in one fixed section, titled with the display text of its
 * name and carrying the Meeting itself in the extras bundle.
 */
package app.employee.meetings

import androidx.core.os.bundleOf
import app.list.items.ContentItem
import app.list.items.GenericListItemSection
import strings.toDisplayText
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingToListItemMapper2(
    private val section: GenericListItemSection
) : (Meeting) -> ContentItem {

    /**
     * Implementing the function type lets an instance be passed straight to map over a list of
     * meetings.
     */
    override fun invoke(meeting: Meeting) =
        ContentItem(
            name = toDisplayText(meeting.name),
            id = meeting.id,
            strings = listOf(toDisplayText(meeting.name)),
            extras = bundleOf("EMPLOYEE_MEETINGS_FRAGMENT_MEETING" to meeting),
            section = section
        )

}
