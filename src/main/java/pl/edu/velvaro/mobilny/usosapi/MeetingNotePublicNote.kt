/*
 * Lambda turning the MeetingNote companion into a one-item list holding its publicNote member.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.MeetingNote

val MeetingNotePublicNote = { it: MeetingNote.Companion -> listOf(it.publicNote) }
