/*
 * Logs a warning under the "API" tag that reports a value which was not an AttendanceList, with
 * the value and its runtime class.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.util.Log

import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

val attendanceListWarning: (Any) -> Unit = { value: Any ->
    Log.println(Log.WARN, "API", "unknown value type, expected ${AttendanceList::class.java}, found $value (${value.javaClass})")
}
