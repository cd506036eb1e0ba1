/*
 * Maps MeetingNote.Companion to its privateNote and id selectors, in that order.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote

internal val MeetingNoteSelectors2 = { it: MeetingNote.Companion ->
    listOf(
        it.privateNote,
        it.id,
    )
}
