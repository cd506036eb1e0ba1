/*
 * Bundles one course with its meetings, coordinators, buildings keyed by string, an optional term
 * and faculty, and the onlyUpcoming and onlyActive flags.
 */
package app.meetings

import app.contracts.Timestamped
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.meetings.Meeting

data class CourseMeetingsModel(
    val term: Term?,
    val course: Course,
    val meetings: List<Meeting>,
    val coordinators: List<UserModel>,
    val locations: Map<String, Building>,
    val faculty: Unit?,
    val onlyUpcoming: Boolean,
    val onlyActive: Boolean,
    override var lastUpdateTimestampMs: Long
) : Timestamped
