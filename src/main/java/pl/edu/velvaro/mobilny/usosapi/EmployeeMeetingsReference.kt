/*
 * Binds UsosApiService::getEmployeeMeetings as an API2Reference from string-keyed bindings to a
 * Meeting list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val employeeMeetingsReference: API2Reference<Map<String, String>, List<Meeting>> =
    UsosApiService::getEmployeeMeetings
