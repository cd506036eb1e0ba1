/*
 * Holds an unbound reference to revokeCurrentAccessToken, invoked with a UsosApiService receiver
 * first.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.services.UsosApiService

internal val RevokeAccessTokenRef = UsosApiService::revokeCurrentAccessToken
