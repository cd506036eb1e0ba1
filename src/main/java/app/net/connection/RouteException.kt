/*
 * Keeps the first connect failure as the cause; lastConnectException starts equal to it and can be
 * replaced.
 */
package app.net.connection

import java.io.IOException

class RouteException(firstConnectException: IOException) : RuntimeException(firstConnectException) {
    val firstConnectException: IOException = firstConnectException
    var lastConnectException: IOException = firstConnectException
}
