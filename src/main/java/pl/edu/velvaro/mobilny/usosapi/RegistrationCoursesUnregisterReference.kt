/*
 * Binds UsosApiService::registrationCoursesUnregister as an API2Reference from string-keyed
 * bindings to a String.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val registrationCoursesUnregisterReference: API2Reference<Map<String, String>, String> =
    UsosApiService::registrationCoursesUnregister
