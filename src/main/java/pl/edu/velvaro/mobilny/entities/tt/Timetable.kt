package pl.edu.velvaro.mobilny.entities.tt

import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import json.ApiKeyAnnotation
import json.IgnoreUnknownKeys
import utils.key
import java.io.Serializable

/**
 * Keys in the response without a matching field are skipped rather than rejected.
 */
@IgnoreUnknownKeys(ignoreUnknown = true)
data class Timetable(
    var type: ActivityType? = null,
    @ApiKeyAnnotation("start_time") var startTime: String? = null,
    @ApiKeyAnnotation("end_time")   var endTime: String? = null,
    var name: LangDict? = null,
    @ApiKeyAnnotation("course_id")    var courseId: String? = null,
    @ApiKeyAnnotation("course_name")  var courseName: LangDict? = null,
    @ApiKeyAnnotation("classtype_name") var classtypeName: LangDict? = null,
    @ApiKeyAnnotation("lecturer_ids")   var lecturersIds: List<String>? = null,
    @ApiKeyAnnotation("building_name")   var buildingName: LangDict? = null,
    @ApiKeyAnnotation("building_id")     override var buildingId: String? = null,
    @ApiKeyAnnotation("room_id")         var roomId: String? = null,
    @ApiKeyAnnotation("room_number")     var roomNumber: String? = null,
    @ApiKeyAnnotation("unit_id")      var unitId: String? = null,
    @ApiKeyAnnotation("classtype_id") var classtypeId: String? = null,
    @ApiKeyAnnotation("group_number") var groupNumber: String? = null,
    @ApiKeyAnnotation("related_user_ids") var relatedUserIds: List<String>? = null,
    var url: String? = null
) : HasBuildingId, Serializable, Comparable<Timetable> {
    // sort by start_time, then classtype name, then course name
    override fun compareTo(other: Timetable): Int {
        // A missing start time counts as empty, so entries without one sort before all timed
        // entries instead of failing.
        val startTimeComparison = startTime.orEmpty().compareTo(other.startTime.orEmpty())
        if (startTimeComparison != 0) return startTimeComparison
        // The key() result on both sides decides ties at the same start time, so equal keys fall
        // through to the course name.
        val classtypeNameComparison = classtypeName.key().compareTo(other.classtypeName.key())
        if (classtypeNameComparison != 0) return classtypeNameComparison
        val courseNameComparison = courseName.key().compareTo(other.courseName.key())
        // Zero here means all three keys match, so different activities can compare equal and
        // their relative order is left to the sort.
        return courseNameComparison
    }
}
