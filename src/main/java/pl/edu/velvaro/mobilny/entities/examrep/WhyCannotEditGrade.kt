package pl.edu.velvaro.mobilny.entities.examrep

import u1.w_2

/**
 * Enums are implicitly Serializable, so StudentGrade can hold one. Renaming a constant breaks the
 * deserialization of stored instances.
 */
enum class WhyCannotEditGrade {
	@w_2("resignation") RESIGNATION,
	@w_2("inactive_links") INACTIVE_LINKS,
	@w_2("inactive_links_only") INACTIVE_LINKS_ONLY,
	@w_2("inactive_student") INACTIVE_STUDENT,
	@w_2("missing_write_access") MISSING_WRITE_ACCESS,
	@w_2("inactive_link") INACTIVE_LINK
}
