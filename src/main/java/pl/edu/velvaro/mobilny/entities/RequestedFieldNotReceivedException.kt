/*
 * Signals that a field the request asked for was absent.
 */
package pl.edu.velvaro.mobilny.entities

class RequestedFieldNotReceivedException(fieldName: String) :
    IllegalStateException("Requested field $fieldName not found in API response")
