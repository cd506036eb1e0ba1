/*
 * Maps a Meeting to a list ContentItem, titled with the localized meeting name and described by
 * its id. The arguments bundle carries the meeting and the course from courseData under fixed
 * keys.
 */
package app.meetings

import app.list.items.ContentItem
import androidx.core.os.bundleOf
import localization.localized
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingToItemMapper(val courseData: CourseMeetingsModel) :
    (Meeting) -> ContentItem {
        override fun invoke(meeting: Meeting) = ContentItem(
            title = meeting.name.localized(),
            description = meeting.id,
            arguments = bundleOf(
                "MEETING_FRAGMENT_MEETING_ITEM" to meeting,
                "MEETING_FRAGMENT_COURSE" to courseData.course,
            )
        )
    }
