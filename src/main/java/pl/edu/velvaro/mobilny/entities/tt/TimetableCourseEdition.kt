/*
 * Holds one timetable entry read from JSON, with each snake_case key mapped to a camelCase
 * property through JsonProperty.
 */
package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every property defaults to null, so a missing key leaves it null; buildingId overrides the
 * HasBuildingId member, and the unit_id key fills courseUnitId.
 */
data class TimetableCourseEdition(
        @JsonProperty("start_time") var startTime: String? = null,
        @JsonProperty("end_time") var endTime: String? = null,
        @JsonProperty("building_id") override var buildingId: String? = null,
        @JsonProperty("building_name") var buildingName: LangDict? = null,
        @JsonProperty("room_number") var roomNumber: String? = null,
        @JsonProperty("classtype_name") var classTypeName: LangDict? = null,
        @JsonProperty("classtype_id") var classTypeId: String? = null,
        @JsonProperty("group_number") var groupNumber: String? = null,
        @JsonProperty("unit_id") var courseUnitId: String? = null
) : HasBuildingId, Serializable
