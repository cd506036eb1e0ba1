/*
 * Holds a fixed table that maps each attendance mode to string resource ids, one for each gender,
 * so a label can match the user's grammatical gender. Callers look up the mode first and then the
 * gender. Each of the five modes has both a MALE and a FEMALE entry, and any key not listed gives
 * null from the map.
 */
package app.attendance

import pl.edu.aps.mobilny.R
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

object AttendanceStrings {
    // String resources for each attendance mode, chosen by the user's gender
    val attendanceStringIds = mapOf(
        AttendanceMode.INTRAMURAL to mapOf(
            UserModel.UserModelFactory.Gender.MALE to R.string.attendance_intramural_male,
            UserModel.UserModelFactory.Gender.FEMALE to R.string.attendance_intramural_female
        ),
        AttendanceMode.REMOTE to mapOf(
            UserModel.UserModelFactory.Gender.MALE to R.string.attendance_remote_male,
            UserModel.UserModelFactory.Gender.FEMALE to R.string.attendance_remote_female
        ),
        AttendanceMode.JUSTIFIED_ABSENCE to mapOf(
            UserModel.UserModelFactory.Gender.MALE to R.string.attendance_justified_male,
            UserModel.UserModelFactory.Gender.FEMALE to R.string.attendance_justified_female
        ),
        AttendanceMode.ABSENCE to mapOf(
            UserModel.UserModelFactory.Gender.MALE to R.string.attendance_absent_male,
            UserModel.UserModelFactory.Gender.FEMALE to R.string.attendance_absent_female
        ),
        AttendanceMode.PRESENCE to mapOf(
            UserModel.UserModelFactory.Gender.MALE to R.string.attendance_present_male,
            UserModel.UserModelFactory.Gender.FEMALE to R.string.attendance_present_female
        )
    )
}
