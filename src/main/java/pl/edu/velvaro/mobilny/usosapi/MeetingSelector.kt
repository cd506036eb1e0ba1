/*
 * Builds the list of Meeting selectors from the selectors exposed by Meeting's companion object.
 * Plain fields are selected whole, while faculty and term are narrowed to their id sub-field and
 * groups to four named sub-fields.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

object MeetingSelector : (Meeting.Companion) -> List<Selector<Meeting, *>> {
    /**
     * The explicit Selector<Meeting, *> type argument lets listOf accept selectors whose value
     * types differ.
     */
    override operator fun invoke(meeting: Meeting.Companion) = listOf<Selector<Meeting, *>>(
            meeting.id,
            meeting.name,
            meeting.comment,
            meeting.faculty(listOf("id")),
            meeting.term(listOf("id")),
            meeting.open,
            meeting.autoAccept,
            meeting.state,
            meeting.substantiationChoiceMode,
            meeting.groups(listOf("course_name", "course_id", "class_type", "group_number"))
    )
}
