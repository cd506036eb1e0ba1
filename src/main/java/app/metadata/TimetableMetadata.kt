package app.metadata

import app.grades.schedule.HourBuckets
import app.grades.schedule.SlotTimeline
import java.util.Calendar

/**
 * Vertical positions of a laid-out timetable: one section per hour bucket, its interval lines and
 * the current time, all in pixels from the top of the timeline.
 */
class TimetableMetadata(hourBuckets: HourBuckets, private val timeSpan: SlotTimeline) {

    val sections: List<Section> = hourBuckets.buckets.map { bucket ->
        val start = bucket.minutes.first()
        val end = bucket.endMinute()
        val midLines = (start + timeSpan.slotMinutes until end step timeSpan.slotMinutes)
            .map { timeSpan.valueAt(it) }
        Section(bucket, timeSpan.valueAt(start), timeSpan.valueAt(end), midLines)
    }

    fun currentTimePosition(): Float {
        val now = Calendar.getInstance()
        return timeSpan.valueAt(now[Calendar.HOUR_OF_DAY] * 60 + now[Calendar.MINUTE])
    }

    class Section(
        val hourGroup: HourBuckets.HourBucket,
        val top: Float,
        val bottom: Float,
        val midLines: List<Float>
    )
}
