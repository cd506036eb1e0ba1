/*
 * Keeps a thread-safe queue of open connections that calls can reuse, with limits of five idle
 * connections and five minutes of keep-alive that the cleaner task reads. tryAcquire walks the
 * queue and hands the first eligible connection to a call, locking each connection while it is
 * checked. pruneAndGetAllocationCount, which the cleaner calls while holding the connection's
 * lock, removes references to calls that were collected, logs each one as a leak, and bars such
 * connections from new exchanges.
 */
package app.net.connection

import http.Address
import http.Route
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.TimeUnit
import platform.Platform
import tasks.TaskQueue
import tasks.TaskRunner
import util.Util

class ConnectionPool(taskRunner: TaskRunner) {
    val maxIdleConnections = 5
    val keepAliveDurationNs: Long = TimeUnit.MINUTES.toNanos(5)
    val cleanupQueue: TaskQueue = taskRunner.newQueue()
    val cleanupTask = IdleConnectionCleaner(this, "${Util.CLIENT_NAME} ConnectionPool")
    val connections = ConcurrentLinkedQueue<NoOpSignOffHandler>()

    fun tryAcquire(
        address: Address,
        call: UserPresentation,
        routes: List<Route>?,
        requireMultiplexed: Boolean
    ): Boolean {
        for (connection in connections) {
            synchronized(connection) {
                // return@synchronized only leaves this connection's lock, and the loop moves on to
                // the next connection.
                if (requireMultiplexed && !connection.isMultiplexed()) return@synchronized
                if (!connection.isEligible(address, routes)) return@synchronized
                call.acquireConnection(connection)
                // Returning from inside the block releases the lock, and the call now holds this
                // connection.
                return true
            }
        }
        return false
    }

    // Drops references to calls that were garbage collected without being released and returns how many remain.
    fun pruneAndGetAllocationCount(connection: NoOpSignOffHandler, now: Long): Int {
        val emptyBytes = Util.EMPTY_BYTE_ARRAY
        val references = connection.calls
        var i = 0
        // i advances only past live references, because after a removal the next element shifts
        // into index i and must be checked at the same index.
        while (i < references.size) {
            val reference = references[i]
            if (reference.get() != null) {
                i++
                continue
            }

            // The cast assumes every entry is a CallReference, whose recorded stack trace is
            // passed to the leak log.
            val callReference = reference as UserPresentation.CallReference
            val message = "A connection to ${connection.route.address.url} was leaked. Did you forget to close a response body?"
            Platform.current.logLeak(message, callReference.callStackTrace)

            references.removeAt(i)
            connection.noNewExchanges = true
            if (references.isEmpty()) {
                // Backdating makes the connection look expired. With now at 1,000 and keep-alive
                // at 300, idleAtNs becomes 700, so the cleaner measures an idle time of exactly
                // 300 and meets its eviction threshold.
                connection.idleAtNs = now - keepAliveDurationNs
                return 0
            }
        }
        return references.size
    }
}
