package pl.domyno.colorfulcalendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ProgressBar
import calendarwidget.CalendarController
import java.util.Calendar

/**
 * Month calendar whose pages load their day markers, month by month, through an EventLoadHandler.
 */
class AsyncCalendarView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    CalendarController(context, attrs) {

    interface EventLoadHandler {
        /** Icons and colour of each day between start and end that has any. */
        suspend fun loadDayMarkers(
            start: Calendar,
            end: Calendar
        ): Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>>

        fun onLoadError(e: Throwable, start: Calendar, end: Calendar)
    }

    private val progressBar = ProgressBar(context)

    init {
        properties.loading = true
        // Days loaded by a page end the loading that setLoading(true) shows.
        properties.daysLoadedListener = { setLoading(false) }
        progressBar.visibility = GONE
        addView(progressBar, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
            gravity = Gravity.CENTER_HORIZONTAL
        })
    }

    fun setEventLoadHandler(handler: EventLoadHandler) {
        properties.eventLoadHandler = handler
    }

    /**
     * While loading, a progress bar is shown and the month pages are hidden, until a page has
     * loaded the days of its months.
     */
    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) VISIBLE else GONE
        pager.visibility = if (loading) INVISIBLE else VISIBLE
    }
}
