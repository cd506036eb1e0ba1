/*
 * Holds one attendance record as three API fields, each kept private and read through a delegated
 * public property, while the companion builds one selector per field from the private properties.
 */
package pl.edu.velvaro.mobilny.entities.attendance

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field defaults to ApiField.EMPTY, so a response that omits a key still builds an instance.
 */
data class Attendance(
    @JsonProperty("student") private val apiStudent: ApiField<User> = ApiField.EMPTY,
    @JsonProperty("attendance_mode") private val apiAttendanceMode: ApiField<AttendanceMode> = ApiField.EMPTY,
    @JsonProperty("comment") private val apiComment: ApiField<String> = ApiField.EMPTY
) : Serializable {
    val student by apiStudent
    val attendanceMode by apiAttendanceMode
    val comment by apiComment

    companion object : Selectable<Attendance> {
        /**
         * Student alone is built with legacySelector; the other two fields use simpleSelector.
         */
        val student = legacySelector(Attendance::apiStudent)
        val attendanceMode = simpleSelector(Attendance::apiAttendanceMode)
        val comment = simpleSelector(Attendance::apiComment)
    }
}
