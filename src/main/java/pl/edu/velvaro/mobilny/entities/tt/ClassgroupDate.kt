package pl.edu.velvaro.mobilny.entities.tt

import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import json.ApiKeyAnnotation
import java.io.Serializable

// A single dated meeting of a class group, with its place
data class ClassgroupDate(
    @ApiKeyAnnotation("start_time") var startTime: String? = null,
    @ApiKeyAnnotation("end_time")   var endTime: String? = null,
    @ApiKeyAnnotation("building_name") var buildingName: LangDict? = null,
    @ApiKeyAnnotation("room_number")   var roomNumber: String? = null,
    @ApiKeyAnnotation("building_id")   override var buildingId: String? = null
) : Serializable, HasBuildingId
