/*
 * Lays timetable views out on a time axis measured in minutes since midnight. layoutEntriesFor
 * removes all children, sorts the entries, derives the shown minute range, and groups entries
 * whose times overlap into runs. It then makes two passes: the first lets each entry's measured
 * height stretch the timeline, and the second adds each view and places it. Column widths come
 * from the layout's current width, so a call before the view has a width gives zero-width columns.
 * hourBuckets and timeSpan are replaced only at the end.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import app.grades.schedule.ColumnLayout
import app.grades.schedule.ElementGroup
import app.grades.schedule.HourBuckets
import app.grades.schedule.SlotTimeline
import timetable.views.ActivityLayout

/**
 * Places timetable blocks on a time axis: overlapping blocks share the width in columns, and each
 * interval of [intervalHeight] grows until the blocks over it fit their content.
 */
class TimetableEntriesLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    /** Intervals per hour. */
    var intervalsCount = 4
    var intervalHeight = 0f
    var hoursBefore = 1
    var hoursAfter = 1
    /** The shown range reaches at least this hour. */
    var minEndHour: Int? = null
    /** The shown range starts at this hour at the latest. */
    var maxStartHour: Int? = null

    var hourBuckets: HourBuckets? = null
        private set
    var timeSpan: SlotTimeline? = null
        private set

    fun <T> layoutEntriesFor(entries: List<T>) where T : View, T : ActivityLayout {
        removeAllViews()
        val sorted = entries.sortedWith { a, b -> a.compareTo(b) }

        // The start is rounded down to the hour and then moved back by hoursBefore. For example,
        // an earliest start at 8:30 (510) gives 8, minus 1 is 7, so the start is 420.
        var start = ((sorted.minOfOrNull { it.startDate } ?: DEFAULT_START) / 60 - hoursBefore) * 60
        // The end is rounded up to the hour and then moved forward by hoursAfter. For example, a
        // latest end at 15:10 (910) gives 969 / 60 = 16, so the end is 960 + 60 = 1020. With no
        // entries, the range is built from 8:00 to 16:00.
        var end = ((sorted.maxOfOrNull { it.endDate } ?: DEFAULT_END) + 59) / 60 * 60 + hoursAfter * 60
        // maxStartHour can only move the start earlier, and minEndHour can only move the end
        // later.
        maxStartHour?.let { start = minOf(start, it * 60) }
        minEndHour?.let { end = maxOf(end, it * 60) }
        start = start.coerceAtLeast(0)
        // The range is kept to at least one hour and never runs past midnight.
        end = end.coerceIn(start + 60, 24 * 60)

        val buckets = HourBuckets(start, end)
        val timeline = SlotTimeline(start, end, intervalsCount, intervalHeight)

        val groups = ArrayList<ElementGroup>()
        sorted.forEach { entry ->
            val group = groups.lastOrNull()
            // Only the last group is checked, and its end grows to cover its longest member. For
            // example, 8:00–10:00, 9:00–9:30 and 9:45–11:00 form one group because 9:45 is before
            // 10:00. An entry that starts exactly at the group's end begins a new group.
            if (group != null && entry.startDate < group.endDate) {
                group.elements.add(entry)
                group.endDate = maxOf(group.endDate, entry.endDate)
            } else {
                groups.add(ElementGroup(entry))
            }
        }
        val layouts = groups.map { ColumnLayout(it) }

        // All heights are distributed before anything is placed, so valueAt reads the final
        // interval sizes.
        layouts.forEach { layout ->
            val columnWidth = width.toFloat() / layout.columnCount
            layout.elements.forEach {
                val entry = it.element as ActivityLayout
                timeline.distribute(entry.startDate, entry.endDate, entry.measureHeight(columnWidth))
            }
        }

        layouts.forEach { layout ->
            val columnWidth = width.toFloat() / layout.columnCount
            layout.elements.forEach {
                @Suppress("UNCHECKED_CAST")
                val entry = it.element as T
                addView(entry)
                // Columns are numbered from 1.
                val left = (it.column - 1) * columnWidth
                entry.setFrame(
                    RectF(left, timeline.valueAt(entry.startDate), left + columnWidth, timeline.valueAt(entry.endDate))
                )
            }
        }

        hourBuckets = buckets
        timeSpan = timeline
    }

    private companion object {
        const val DEFAULT_START = 8 * 60
        const val DEFAULT_END = 16 * 60
    }
}
