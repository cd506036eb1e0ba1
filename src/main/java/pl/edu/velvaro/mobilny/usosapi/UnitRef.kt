/*
 * Holds an unbound reference to getUnit, called with a UsosApiService instance as first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val UnitRef = UsosApiService::getUnit
