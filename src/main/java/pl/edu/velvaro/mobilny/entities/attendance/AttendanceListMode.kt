package pl.edu.velvaro.mobilny.entities.attendance

import pl.edu.velvaro.mobilny.entities.ApiEnum
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JsonProperty strings are the exact values the API sends for a list's mode; the enum names are not
 * used for matching.
 */
enum class AttendanceListMode : ApiEnum<AttendanceListMode> {
    @JsonProperty("intramural")
    INTRAMURAL,
    @JsonProperty("remote")
    REMOTE,
    @JsonProperty("hybrid")
    HYBRID
}
