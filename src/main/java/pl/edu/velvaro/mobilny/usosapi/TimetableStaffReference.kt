/*
 * Binds UsosApiService::getTimetableStaff as an API2Reference from string-keyed bindings to a
 * Timetable list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val timetableStaffReference: API2Reference<Map<String, String>, List<Timetable>> =
    UsosApiService::getTimetableStaff
