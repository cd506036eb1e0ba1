/*
 * Models one timetable entry read from JSON by Jackson, with snake_case keys mapped to nullable
 * properties and the building id filling HasBuildingId. Ordering uses only the start time and two
 * localized names.
 */
package pl.edu.velvaro.mobilny.entities.tt

import pl.edu.velvaro.mobilny.entities.HasBuildingId
import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import localization.localized
import java.io.Serializable

/**
 * JSON keys with no matching property are skipped instead of failing deserialization, and absent
 * keys keep their null default.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Timetable(
    var type: ActivityType? = null,
    @JsonProperty("start_time") var startTime: String? = null,
    @JsonProperty("end_time")   var endTime: String? = null,
    var name: LangDict? = null,
    @JsonProperty("course_id")    var courseId: String? = null,
    @JsonProperty("course_name")  var courseName: LangDict? = null,
    @JsonProperty("classtype_name") var classtypeName: LangDict? = null,
    @JsonProperty("lecturer_ids")   var lecturersIds: List<String>? = null,
    @JsonProperty("building_name")   var buildingName: LangDict? = null,
    @JsonProperty("building_id")     override var buildingId: String? = null,
    @JsonProperty("room_id")         var roomId: String? = null,
    @JsonProperty("room_number")     var roomNumber: String? = null,
    @JsonProperty("unit_id")      var unitId: String? = null,
    @JsonProperty("classtype_id") var classtypeId: String? = null,
    @JsonProperty("group_number") var groupNumber: String? = null,
    @JsonProperty("related_user_ids") var relatedUserIds: List<String>? = null,
    var url: String? = null
) : HasBuildingId, Serializable, Comparable<Timetable> {
    // sort by start_time, then classtype name, then course name
    override fun compareTo(other: Timetable): Int {
        // Start times compare as plain strings, and a null becomes empty, so an entry with no
        // start time sorts before all others.
        val startTimeComparison = startTime.orEmpty().compareTo(other.startTime.orEmpty())
        if (startTimeComparison != 0) return startTimeComparison
        // The localized class type names decide ties at the same start time; equal names fall
        // through to the course name.
        val classtypeNameComparison = classtypeName.localized().compareTo(other.classtypeName.localized())
        if (classtypeNameComparison != 0) return classtypeNameComparison
        // This is the last tie-breaker, so two entries with equal start time, class type name and
        // course name compare as 0 even when their rooms or groups differ.
        val courseNameComparison = courseName.localized().compareTo(other.courseName.localized())
        return courseNameComparison
    }
}
