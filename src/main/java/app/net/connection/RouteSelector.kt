/*
 * Chooses the proxies to try for an address. An explicit proxy wins; otherwise the address's proxy
 * selector is asked, and a direct connection is the fallback. The init block fixes that list and
 * puts the cursor at its start, and hasNextProxy reports whether proxies remain or postponed
 * routes are queued. RouteSelection is a separate one-pass iterator over a fixed list of routes.
 */
package app.net.connection

import http.Address
import http.Call
import http.EventListener
import http.Route
import java.net.InetSocketAddress
import java.net.Proxy
import java.util.NoSuchElementException
import routing.RouteDatabase
import util.Util

class RouteSelector(
    private val address: Address,
    private val routeDatabase: RouteDatabase,
    private val call: Call,
    private val eventListener: EventListener
) {
    private var proxies: List<Proxy> = emptyList()
    private var inetSocketAddresses: List<InetSocketAddress> = emptyList()
    private val postponedRoutes = ArrayList<Route>()
    private var nextProxyIndex: Int

    init {
        val url = address.url
        val proxiesOrNull = address.proxy
        val proxies = if (proxiesOrNull != null) {
            listOf(proxiesOrNull)
        } else {
            val uri = url.toUri()
            // A URI with no host skips the selector and uses only a direct connection.
            if (uri.host == null) {
                Util.immutableListOf(arrayOf(Proxy.NO_PROXY))
            } else {
                val proxySelectorProxies = address.proxySelector.select(uri)
                // A null or empty selector result also falls back to NO_PROXY, so the proxy list
                // is never empty.
                if (proxySelectorProxies.isNullOrEmpty()) {
                    Util.immutableListOf(arrayOf(Proxy.NO_PROXY))
                } else {
                    Util.toImmutableList(proxySelectorProxies)
                }
            }
        }

        this.proxies = proxies
        this.nextProxyIndex = 0
    }

    fun hasNextProxy(): Boolean {
        return hasNextRoute() || postponedRoutes.isNotEmpty()
    }

    private fun hasNextRoute(): Boolean = nextProxyIndex < proxies.size

    class RouteSelection(val routes: List<Route>) {
        private var nextRouteIndex = 0

        fun nextRoute(): Route {
            if (!hasNextRoute()) throw NoSuchElementException()
            // The post-increment returns the current route and advances the cursor; calling again
            // after the last route throws.
            return routes[nextRouteIndex++]
        }

        fun hasNextRoute(): Boolean {
            return nextRouteIndex < routes.size
        }
    }
}
