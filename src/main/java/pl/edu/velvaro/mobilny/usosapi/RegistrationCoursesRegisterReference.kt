/*
 * Binds UsosApiService::registrationCoursesRegister as an API2Reference from string-keyed bindings
 * to a String.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val registrationCoursesRegisterReference: API2Reference<Map<String, String>, String> =
    UsosApiService::registrationCoursesRegister
