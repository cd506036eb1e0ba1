package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

/**
 * Unlike the other references, the name differs from the method it binds.
 */
internal val attendanceUserVerificationReference: API2Reference<Map<String, String>, List<AttendanceList>> =
    UsosApiService::attendanceUser
