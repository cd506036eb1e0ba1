package pl.edu.velvaro.mobilny.usosapi

import android.util.Log

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

// Warns about a response value that is not of the expected AttendanceList type.
internal val attendanceListTypeCheck = { response: Any ->
    Log.w("API", "unknown value type, expected ${AttendanceList::class.java}, found ${response.javaClass} ($response)")
    Unit
}
