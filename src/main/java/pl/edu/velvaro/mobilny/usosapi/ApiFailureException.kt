/*
 * ApiException subtype for API failures; it passes every argument unchanged to the base class.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.errors.ApiErrorDescription

class ApiFailureException(error: ApiErrorDescription?, applicationError: Throwable? = null, responseCode: Int? = null, inner: Exception):
    ApiException(error, applicationError, responseCode, inner)
