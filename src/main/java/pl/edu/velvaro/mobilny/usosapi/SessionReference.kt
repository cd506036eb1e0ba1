/*
 * Binds UsosApiService::getSession as an API2Reference from string-keyed bindings to a single
 * Session.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.examrep.Session
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val sessionReference: API2Reference<Map<String, String>, Session> =
    UsosApiService::getSession
