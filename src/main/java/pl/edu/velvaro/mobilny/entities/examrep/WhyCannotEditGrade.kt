/*
 * Lists reason codes for a grade that cannot be edited. Each constant is tied to its exact
 * snake_case JSON text.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import com.fasterxml.jackson.annotation.JsonProperty

enum class WhyCannotEditGrade {
	@JsonProperty("resignation") RESIGNATION,
	@JsonProperty("inactive_links") INACTIVE_LINKS,
	@JsonProperty("inactive_links_only") INACTIVE_LINKS_ONLY,
	@JsonProperty("inactive_student") INACTIVE_STUDENT,
	@JsonProperty("missing_write_access") MISSING_WRITE_ACCESS,
	@JsonProperty("inactive_link") INACTIVE_LINK
}
