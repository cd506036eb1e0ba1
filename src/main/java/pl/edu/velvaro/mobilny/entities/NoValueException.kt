/*
 * Thrown by ApiField.get when a field was absent from response.
 */
package pl.edu.velvaro.mobilny.entities

class NoValueException(fieldName: String?) : IllegalStateException(
    "Field $fieldName was not received from API"
)
