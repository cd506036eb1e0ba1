package config

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import app.calendar2.CalendarUtils
import calendarwidget.CalendarController
import pl.domyno.colorfulcalendar.AsyncCalendarView
import java.util.Calendar

/**
 * Settings of a month calendar and the day markers loaded so far, shared by its pages and
 * day cells.
 */
class CalendarConfig(val context: Context) {
    var eventLoadHandler: AsyncCalendarView.EventLoadHandler? = null
    var selectionListener: CalendarController.SelectionListener? = null
    // Told when another month is shown.
    var rangeResetListener: CalendarController.AdapterResetListener? = null
    // Told when the loaded days are dropped.
    var adapterResetListener: CalendarController.AdapterResetListener? = null
    // Told when a page has merged the markers of its months in.
    var daysLoadedListener: (() -> Unit)? = null

    // Pages fetch the markers of their months through eventLoadHandler when they are created.
    var loading = false
    val loadedMonths = HashSet<Calendar>()

    // Day icons and day colours, keyed by the day at midnight.
    private var iconsByDay: Map<Calendar, List<Drawable>> = emptyMap()
    private var colorsByDay: Map<Calendar, Int> = emptyMap()
    val events: Map<Calendar, List<Drawable>> get() = iconsByDay
    val labels: Map<Calendar, Int> get() = colorsByDay

    var selectedDate: Calendar? = null
    var selectedView: View? = null

    val textColor = themeColor(android.R.attr.textColorPrimary, Color.BLACK)
    val highlightColor = themeColor(android.R.attr.colorAccent, Color.GRAY)
    val todayTextColor = Color.WHITE
    val moreIconColor = textColor
    val separatorColor = Color.LTGRAY
    val disabledAlpha = 0.4f

    fun update(block: CalendarConfig.() -> Unit) {
        block()
    }

    /** Today at midnight, a new instance on every call. */
    fun calendar(): Calendar = Calendar.getInstance().also { CalendarUtils.clearTime(it) }

    fun setEvents(events: Map<Calendar, List<Drawable>>) {
        iconsByDay = events
    }

    fun setLabels(labels: Map<Calendar, Int>) {
        colorsByDay = labels
        daysLoadedListener?.invoke()
    }

    /** Drops every loaded day and the selection. */
    fun clear() {
        iconsByDay = emptyMap()
        colorsByDay = emptyMap()
        loadedMonths.clear()
        selectedDate = null
        selectedView = null
    }

    private fun themeColor(attr: Int, fallback: Int): Int {
        val values = context.obtainStyledAttributes(intArrayOf(attr))
        try {
            return values.getColor(0, fallback)
        } finally {
            values.recycle()
        }
    }
}
