/*
 * Pairs course units with terms, plus a last-update time in epoch milliseconds that defaults to
 * the moment of construction.
 */
package app.meetings

import app.contracts.Timestamped
import java.util.Date
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

data class MeetingCoursesModel(
    val courses: List<CourseUnit>, val terms: List<Term>,
    override var lastUpdateTimestampMs: Long = Date().time
) : Timestamped
