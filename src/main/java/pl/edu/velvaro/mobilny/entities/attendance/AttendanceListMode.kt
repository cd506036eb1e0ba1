package pl.edu.velvaro.mobilny.entities.attendance

import pl.edu.velvaro.mobilny.entities.ApiEnum
import json.ApiKey

/**
 * The ApiKey strings are the exact values the API sends for a list's mode; the enum names are not
 * used for matching.
 */
enum class AttendanceListMode : ApiEnum<AttendanceListMode> {
    @ApiKey("intramural")
    INTRAMURAL,
    @ApiKey("remote")
    REMOTE,
    @ApiKey("hybrid")
    HYBRID
}
