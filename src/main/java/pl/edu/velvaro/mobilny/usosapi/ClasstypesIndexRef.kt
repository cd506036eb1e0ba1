/*
 * Holds an unbound reference to getClasstypesIndex, called with the UsosApiService receiver as
 * first argument.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val ClasstypesIndexRef = UsosApiService::getClasstypesIndex
