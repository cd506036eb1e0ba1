package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import time.Clock

import app.meetings.MeetingCoursesModel

import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getCoursesWithMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms

/**
 * The student's courses that have meetings, with the terms they are given in.
 */
class CoursesViewModel(arguments: Bundle) : UsosViewModel<MeetingCoursesModel>(arguments) {

    override val isPersistent get() = false

    override suspend fun createModel(): MeetingCoursesModel {
        val courses = getCoursesWithMeetings()
        // The terms request is skipped when no course carries a term id.
        val termIds = courses.mapNotNull { it.termId }.distinct()
        val terms = if (termIds.isEmpty()) emptyList() else getTerms(termIds).values.toList()
        return MeetingCoursesModel(courses, terms, Clock.now())
    }
}
