/*
 * Holds an attendance list decoded by Jackson: each JSON key fills a private ApiField wrapper that
 * defaults to EMPTY, and the public read-only properties delegate to those wrappers. The companion
 * builds selectors from references to the same private wrappers, and lastUpdateTimestampMs
 * defaults to the clock reading at construction.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import app.contracts.Timestamped
import time.Clock
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * A class representing an attendance list entity from the USOS API.
 */
data class AttendanceList(
        @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("date") private val apiDate: ApiField<String> = ApiField.EMPTY,
        @JsonProperty("mode") private val apiMode: ApiField<AttendanceListMode> = ApiField.EMPTY,
        @JsonProperty("owner") private val apiOwner: ApiField<User> = ApiField.EMPTY,
        @JsonProperty("course_unit") private val apiCourseUnit: ApiField<CourseUnit> = ApiField.EMPTY,
        @JsonProperty("group_number") private val apiGroupNumber: ApiField<String> = ApiField.EMPTY,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Timestamped {

    /**
     * The by delegation makes every read go through ApiField's getValue, so what reading an EMPTY
     * field does is decided there.
     */
    val id: String by apiId
    val date: String by apiDate
    val mode: AttendanceListMode by apiMode
    val owner: User by apiOwner
    val courseUnit: CourseUnit by apiCourseUnit
    val groupNumber: String by apiGroupNumber

    /**
     * These members are reached as AttendanceList.id and so on, and are separate from the instance
     * properties of the same names.
     */
    companion object : Selectable<AttendanceList> {
        val id: Selector.SimpleSelector<AttendanceList, ApiField<String>> = simpleSelector(AttendanceList::apiId)
        val date: Selector.SimpleSelector<AttendanceList, ApiField<String>> = simpleSelector(AttendanceList::apiDate)
        val mode: Selector.SimpleSelector<AttendanceList, ApiField<AttendanceListMode>> = simpleSelector(AttendanceList::apiMode)
        /**
         * The nested-entity fields get functions instead: a list of strings must be given before a
         * LegacySelector exists.
         */
        val owner: (List<String>) -> Selector.LegacySelector<AttendanceList, ApiField<User>> = legacySelector(AttendanceList::apiOwner)
        val courseUnit: (List<String>) -> Selector.LegacySelector<AttendanceList, ApiField<CourseUnit>> = legacySelector(AttendanceList::apiCourseUnit)
        val groupNumber: Selector.SimpleSelector<AttendanceList, ApiField<String>> = simpleSelector(AttendanceList::apiGroupNumber)
    }
}
