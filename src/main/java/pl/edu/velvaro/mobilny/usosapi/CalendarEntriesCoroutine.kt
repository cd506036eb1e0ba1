/*
 * Binds UsosApiService::attendanceUser as an API2Reference from string-keyed bindings to a list of
 * AttendanceList.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

suspend fun calendarEntriesCoroutine(bindings: Map<String, String>): List<CalendarEntry> {
    val calendarEntriesReference:
            API2Reference<Map<String, String>, List<CalendarEntry>> =
        UsosApiService::getCalendarEntries
    // Returns asyncApiCall's result directly, with no further handling.
    return asyncApiCall(
        calendarEntriesReference,
        bindings
    )
}
