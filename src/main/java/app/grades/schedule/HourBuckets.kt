/*
 * Cuts a minute range into one-hour buckets, each starting on a full hour.
 */
package app.grades.schedule

class HourBuckets(start: Int, end: Int) {
    val hours = ArrayList<HourBucket>()
    var buckets: List<HourBucket> = hours

    init {
        // Round down to the full hour, e.g. start 485 gives a first bucket at 480.
        var timestamp = (start / 60) * 60
        while (timestamp < end) {
            hours.add(HourBucket(timestamp))
            timestamp += 60
        }
    }

    class HourBucket(startTime: Int) {
        val minutes = arrayListOf(startTime) // Start minutes; the last one defines the end

        /**
         * A bucket starting at 480 ends at 540.
         */
        fun endMinute(): Int = (minutes.lastOrNull() ?: 0) + 60
    }
}
