/*
 * Attendance values that Jackson binds by each JsonProperty string, such as justified_absence for
 * JUSTIFIED_ABSENCE, rather than by the constant name.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import pl.edu.velvaro.mobilny.entities.ApiEnum
import com.fasterxml.jackson.annotation.JsonProperty

enum class AttendanceMode : ApiEnum<AttendanceMode> {
	@JsonProperty("intramural")
	INTRAMURAL,
	@JsonProperty("remote")
	REMOTE,
	@JsonProperty("justified_absence")
	JUSTIFIED_ABSENCE,
	@JsonProperty("absence")
	ABSENCE,
	@JsonProperty("presence")
	PRESENCE
}
