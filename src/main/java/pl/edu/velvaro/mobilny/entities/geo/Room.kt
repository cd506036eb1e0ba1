/*
 * Describes a room with its building, capacity and attributes, stamped with the clock time at
 * creation, and orders rooms by their number.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import app.contracts.Timestamped
import time.Clock

data class Room(
        var id: String? = null,
        var number: String? = null,
        var building: Building? = null,
        var capacity: Int? = null,
        var attributes: List<RoomAttribute>? = null,
        override var lastUpdateTimestampMs: Long = Clock.now()
) : Serializable, Comparable<Room>, Timestamped {
    // Rooms without a number come first; otherwise rooms are ordered by the leading
    // numeric part of their number, falling back to plain text comparison.
    override fun compareTo(other: Room): Int {
        return when {
            this.number.isNullOrEmpty() && other.number.isNullOrEmpty() -> 0
            this.number.isNullOrEmpty() -> -1
            other.number.isNullOrEmpty() -> 1
            else -> {
                // Takes the leading run of digits: "12B" gives 12. "B12" matches an empty string
                // whose toInt throws, as does a run too large for Int, so runCatching turns either
                // case into null.
                val beginNumThis = runCatching { Regex("^\\d*").find(this.number!!)?.groups?.get(0)?.value?.toInt() }.getOrNull()
                val beginNumOther = runCatching { Regex("^\\d*").find(other.number!!)?.groups?.get(0)?.value?.toInt() }.getOrNull()
                when {
                    beginNumThis != null && beginNumOther != null -> when {
                        // Different leading numbers decide the order, so "9" sorts before "10",
                        // though text comparison alone would put "10" first; "12A" and "12B" share
                        // 12 and fall to text.
                        beginNumThis != beginNumOther -> beginNumThis - beginNumOther
                        else -> this.number!!.compareTo(other.number!!)
                    }
                    else -> this.number!!.compareTo(other.number!!)
                }
            }
        }
    }
}
