package pl.edu.velvaro.mobilny.entities.tt

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import u1.w_2

/**
 * Every field is nullable with a default, so an instance can be built with no arguments and any
 * field may be missing. Serializable holds only while LangDict is serializable too. buildingId
 * overrides HasBuildingId.
 */
data class TimetableCourseEdition(
        @w_2("start_time") var startTime: String? = null,
        @w_2("end_time") var endTime: String? = null,
        @w_2("building_id") override var buildingId: String? = null,
        @w_2("building_name") var buildingName: LangDict? = null,
        @w_2("room_number") var roomNumber: String? = null,
        @w_2("classtype_name") var classTypeName: LangDict? = null,
        @w_2("classtype_id") var classTypeId: String? = null,
        @w_2("group_number") var groupNumber: String? = null,
        @w_2("unit_id") var courseUnitId: String? = null
) : HasBuildingId, Serializable
