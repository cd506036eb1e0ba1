package pl.edu.velvaro.mobilny.entities.attendance

import pl.edu.velvaro.mobilny.entities.ApiEnum
import json.ApiKey

/**
 * A per-person attendance status. It shares the intramural and remote keys with the list mode, and
 * it adds absence and presence values.
 */
enum class AttendanceMode : ApiEnum<AttendanceMode> {
	@ApiKey("intramural")
	INTRAMURAL,
	@ApiKey("remote")
	REMOTE,
	@ApiKey("justified_absence")
	JUSTIFIED_ABSENCE,
	@ApiKey("absence")
	ABSENCE,
	@ApiKey("presence")
	PRESENCE
}
