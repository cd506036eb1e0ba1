package app.grades.schedule

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max

class SlotTimeline(start: Int, end: Int, val slotsPerHour: Int, initialValue: Float) {
    /**
     * Integer division: 60 must be divisible by slotsPerHour for slots to tile the hour, and zero
     * throws.
     */
    val slotMinutes = 60 / slotsPerHour
    // Steps from the full hour in slot lengths while the next slot still begins before the start
    val startMinute = run {
        var minute = (start / 60) * 60
        // With 15-minute slots and start 545 (9:05), the loop stops at 540, so the first slot
        // covers the start.
        while (minute + slotMinutes < start) {
            minute += slotMinutes
        }
        minute
    }
    /**
     * Rounded down to the full hour, so minutes after the last full hour get no slot.
     */
    val endMinute = (end / 60) * 60

    var slots = ArrayList<Slot>()

    var cumulativeCache: List<Float>? = null

    init {
        var minute = startMinute
        while (minute < endMinute) {
            slots.add(Slot(initialValue))
            minute += slotMinutes
        }
    }

    /**
     * Gets a list of cumulative slot values (by prefix sum)
     */
    fun cumulative(): List<Float> = cumulativeCache ?: slots
        .map { x -> x.value }
        .toMutableList()
        .also {
            (1 until it.size).forEach { i ->
                it[i] += it[i - 1]
            }
        }
        .apply { cumulativeCache = this }

    /**
     * Raises all slots within a range to at least the value spread over the range
     *
     * @param start the start minute of the range
     * @param end   the end minute of the range
     * @param value the value for the whole range
     */
    fun distribute(start: Int, end: Int, value: Float) {
        val startSlot = max(start - startMinute, 0).toFloat() / slotMinutes.toFloat()
        val endSlot = max(end - startMinute, 0).toFloat() / slotMinutes.toFloat()

        // Clamped at the end only; inputs before startMinute are already lifted to slot 0 above.
        val range = floor(startSlot).toInt() until ceil(endSlot).toInt().coerceAtMost(slots.size)

        (end - start).takeIf { it > 0 }?.let { duration ->
            val slotValue = value / (duration.toFloat() / slotMinutes.toFloat())
            range.forEach { index ->
                val slot = slots[index]
                // Raises a slot to slotValue but never lowers it, so overlapping ranges keep the
                // maximum rather than a sum.
                val delta = if (slot.value < slotValue) {
                    val extra = slotValue - slot.value
                    slot.value = slotValue
                    extra
                } else {
                    0f
                }

                if (delta != 0f) {
                    // Any raised slot makes the prefix sums stale.
                    cumulativeCache = null
                }
            }
        }
    }

    /**
     * Gets a value for a given minute
     *
     * @param minute the minute
     *
     * @return the total value
     */
    fun valueAt(minute: Int): Float {
        // Kotlin % keeps the sign of the dividend, so negative offsets are shifted into 0 until
        // slotMinutes.
        var dt = (minute - startMinute) % slotMinutes
        if (dt < 0) {
            dt += slotMinutes
        }

        // Sum of all full slots before the minute plus a linear share of the current one; minutes
        // before startMinute give 0.
        val previousSlot = floor((minute - startMinute).toFloat() / slotMinutes).toInt() - 1
        val p1 = if (previousSlot >= 0) {
            if (previousSlot < cumulative().size) {
                cumulative()[previousSlot]
            } else {
                // Past the last slot: use the total of all slots
                cumulative().lastOrNull() ?: 0f
            }
        } else {
            0f
        }

        var p2 = 0f
        val currentSlot = previousSlot + 1
        if (currentSlot >= 0 && currentSlot < slots.size) {
            val v = slots[currentSlot].value
            p2 = (dt.toFloat() / slotMinutes) * v
        }

        return p1 + p2
    }

    class Slot(
        var value: Float = 0f
    )
}
