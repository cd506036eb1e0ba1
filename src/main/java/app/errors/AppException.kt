/*
 * Application exception that holds a message, or a nullable message together with a cause.
 */
package app.errors

class AppException : Exception {
    constructor(message: String) : super(message)
    constructor(message: String?, cause: Throwable?) : super(message, cause)
}
