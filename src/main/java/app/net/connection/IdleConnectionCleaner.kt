/*
 * Periodic cleanup for the pool: each run counts in-use and idle connections and tracks the one
 * that has been idle longest. If that connection has reached keep-alive, or there are more idle
 * connections than allowed, it is removed and its socket closed, and the run returns 0 to be rerun
 * at once. Otherwise it returns the wait until the next possible expiry, a full keep-alive if
 * every connection is busy, or -1 when the pool is empty.
 */
package app.net.connection

import tasks.Task
import util.Util

class IdleConnectionCleaner(private val pool: ConnectionPool, name: String) : Task(name, true) {
    // Returns the delay in nanoseconds until the next run, or -1 when nothing is left to clean.
    override fun runOnce(): Long {
        val now = System.nanoTime()
        var inUseCount = 0
        var idleCount = 0
        var longestIdleConnection: NoOpSignOffHandler? = null
        // Starting at Long.MIN_VALUE guarantees that the first idle connection becomes the
        // longest.
        var longestIdleDurationNs = Long.MIN_VALUE

        for (connection in pool.connections) {
            synchronized(connection) {
                // Pruning runs under the same per-connection lock that tryAcquire uses.
                if (pool.pruneAndGetAllocationCount(connection, now) > 0) {
                    inUseCount++
                } else {
                    idleCount++
                    val idleDurationNs = now - connection.idleAtNs
                    if (idleDurationNs > longestIdleDurationNs) {
                        longestIdleDurationNs = idleDurationNs.toLong()
                        longestIdleConnection = connection
                    }
                }
            }
        }

        val keepAliveDurationNs = pool.keepAliveDurationNs

        return when {
            longestIdleDurationNs >= keepAliveDurationNs || idleCount > pool.maxIdleConnections -> {
                val connection = longestIdleConnection!!
                synchronized(connection) {
                    // Both checks catch a call, or a new idle timestamp, that arrived after the
                    // scan. Returning 0 reruns the scan at once instead of closing a connection in
                    // use.
                    if (connection.calls.isNotEmpty()) return 0
                    if (connection.idleAtNs + longestIdleDurationNs != now) return 0
                    connection.noNewExchanges = true
                    pool.connections.remove(connection)
                }
                val socket = connection.socket!!
                Util.closeQuietly(socket)

                // With no connections left, any pending cleanup runs are cancelled.
                if (pool.connections.isEmpty()) {
                    pool.cleanupQueue.cancelAll()
                }
                0L
            }

            idleCount > 0 -> {
                // For example, a keep-alive of 300 and a longest idle time of 120 give a wait of
                // 180 ns, after which that connection expires.
                keepAliveDurationNs - longestIdleDurationNs
            }

            inUseCount > 0 -> {
                keepAliveDurationNs
            }

            else -> {
                -1L
            }
        }
    }
}
