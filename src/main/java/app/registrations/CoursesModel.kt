/*
 * Holds the state of one registration round as a Serializable snapshot. It bundles the user's
 * programmes and the chosen one, the terms with the selected index, and each course's registration
 * details. lastUpdateTimestampMs is mutable for Timestamped; the other constructor values are
 * read-only.
 */
package app.registrations

import app.contracts.Timestamped
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.progs.StudentProgramme
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus

data class CoursesModel(
		val registrationRoundId: String,
		val registrationRoundLimit: Int?,
		val userProgrammes: List<StudentProgramme>,
		val selectedUserProgrammeId: String?,
		val terms: List<Term>,
		val selectedTermIndex: Int,
		val courseDetails: List<CourseRegistrationDetails>,
		override var lastUpdateTimestampMs: Long
) : Serializable, Timestamped {
	companion object {
		val activeStatuses = listOf(
				UserRegistrationStatus.ACCEPTED,
				UserRegistrationStatus.NOT_CONCERNING,
				UserRegistrationStatus.ASK
		)
	}

	/**
	 * Computed once when the object is built; copy builds a new object, so the count is
	 * recomputed. Statuses ACCEPTED, ASK, REFUSED_PERMANENTLY and null give 2.
	 */
	val activeCourseCount = courseDetails.count { activeStatuses.contains(it.userRegistrationStatus) }
}
