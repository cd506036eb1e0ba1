package pl.edu.velvaro.mobilny.entities.tt

import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

// A single dated meeting of a class group, with its place
data class ClassgroupDate(
    @JsonProperty("start_time") var startTime: String? = null,
    @JsonProperty("end_time")   var endTime: String? = null,
    @JsonProperty("building_name") var buildingName: LangDict? = null,
    @JsonProperty("room_number")   var roomNumber: String? = null,
    @JsonProperty("building_id")   override var buildingId: String? = null
) : Serializable, HasBuildingId
