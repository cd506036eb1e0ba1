/*
 * Maps the MeetingNote companion to a list of its publicNote and id members, in that order.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote

val meetingNoteSelectors = { meetingNote: MeetingNote.Companion -> listOf(
    meetingNote.publicNote, meetingNote.id
) }
