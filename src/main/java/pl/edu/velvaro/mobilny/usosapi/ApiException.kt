/*
 * Base API exception that keeps the error description and puts the response code, API error and
 * application error into its message.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.errors.ApiErrorDescription

open class ApiException(val error: ApiErrorDescription?, applicationError: Throwable? = null, responseCode: Int? = null, inner: Exception):
    Exception("Code: $responseCode; API: $error; APP: $applicationError", inner)
