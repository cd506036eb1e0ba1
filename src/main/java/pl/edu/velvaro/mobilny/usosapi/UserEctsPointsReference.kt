/*
 * Binds UsosApiService::getUserEctsPoints as an API2Reference yielding a two-level map of strings.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val userEctsPointsReference: API2Reference<Map<String, String>, Map<String, Map<String, String>>> =
    UsosApiService::getUserEctsPoints
