/*
 * Maps a meeting to a ContentItem, using the normalized name as the title and sole keyword and the
 * id as the description, and packing the whole meeting into the arguments under a fixed key.
 */
package app.employee.meetings

import app.calendar2.BundleBuilder
import app.list.items.ContentItem
import app.list.items.GenericListItemSection
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

class MeetingToListItemMapper(private val clickListener: GenericListItemSection) : (Meeting) -> ContentItem by {
    ContentItem(
        title = StringUtils.normalize(it.name),
        description = it.id,
        keywords = listOf(StringUtils.normalize(it.name)),
        arguments = BundleBuilder.build(Pair("EMPLOYEE_MEETINGS_FRAGMENT_MEETING", it)),
        header = clickListener
    )
}
