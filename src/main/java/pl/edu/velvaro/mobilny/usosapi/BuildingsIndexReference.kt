/*
 * Binds UsosApiService::getBuildingsIndex as an API2Reference from string-keyed bindings to a
 * Building list.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.geo.Building
import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val buildingsIndexReference: API2Reference<Map<String, String>, List<Building>> =
    UsosApiService::getBuildingsIndex
