/*
 * Builds the calendar's month pages for a ViewPager, one page per month relative to the current
 * one. Each page inflates a grid whose cell dates come from populateGrid. Clicks update the shared
 * selection in calendarState. When calendarState.loading is set, the page stays hidden behind a
 * progress bar while loadEvents merges markers for the neighbouring months, then fills the grid
 * again. calendarState also carries the loaded-month cache, the events and the labels across
 * pages.
 */
package app.calendar

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.GridView
import android.widget.TextView
import app.async.ioAsync
import app.calendar2.CalendarUtils
import calendarwidget.CalendarController
import config.CalendarConfig
import androidx.viewpager.widget.PagerAdapter
import pl.edu.aps.mobilny.R
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class MonthPagerAdapter(val context: Context, val calendarState: CalendarConfig) : PagerAdapter() {
    // 11 months back, the current month and 11 months ahead
    override fun getCount(): Int {
        return 23
    }

    override fun isViewFromObject(view: View, o: Any): Boolean {
        // instantiateItem returns the inflated layout itself as the page key, so identity
        // comparison is enough.
        return view === o
    }

    @SuppressLint("InflateParams")
    override fun instantiateItem(parent: ViewGroup, position: Int): Any {
        val context: Context = context
        val layout = LayoutInflater.from(context).inflate(R.layout.calendar_month_grid, null)
        val gridView = layout.findViewById<GridView>(R.id.gridView)
        val progressBar = layout.findViewById<View>(R.id.progressBar)
        populateGrid(gridView, position)
        gridView.onItemClickListener = GridItemClickListener(callback = label@{ adapterView, view, i, _ ->
            val calendar = calendarState.calendar()
            calendar.setTime(adapterView.getItemAtPosition(i) as Date)
            val month = (adapterView.adapter as CalendarAdapter).month
            // Leading and trailing cells from neighbouring months are ignored.
            if (calendar[Calendar.MONTH] != month) return@label
            val currentlySelectDate = calendarState.selectedDate
            val currentlySelectView = calendarState.selectedView
            // The listener runs before selectedDate and selectedView are overwritten, so
            // calendarState still holds the previous selection at this point.
            calendarState.selectionListener?.onDaySelected(calendar)
            // The old cell must be restored before its view reference is replaced on the following
            // lines, or it would keep the selected styling.
            if (currentlySelectView != null && currentlySelectDate != null && CalendarUtils.dayKey(currentlySelectDate) != CalendarUtils.dayKey(calendarState.calendar())) {
                resetDayCell(currentlySelectDate, currentlySelectView, calendarState, currentlySelectDate[Calendar.MONTH])
            }
            calendarState.selectedDate = calendar
            calendarState.selectedView = view
            // The circle highlight is drawn only when the clicked day's key differs from that of
            // calendarState.calendar(); otherwise the cell keeps the styling the adapter gave it.
            if (CalendarUtils.dayKey(calendarState.calendar()) != CalendarUtils.dayKey(calendar)) {
                val currentMonth = calendar[Calendar.MONTH]
                val background = highlightColor(calendar, calendarState, currentMonth)
                val textView = view.findViewById<TextView>(R.id.dateLabel)
                val drawable = calendarState.context.getDrawable(R.drawable.background_circle_selected)
                drawable?.setColorFilter(background, PorterDuff.Mode.MULTIPLY)
                textView.background = drawable
                textView.setTextColor(calendarState.todayTextColor)
            }
        })
        parent.addView(layout)
        if (calendarState.loading) {
            gridView.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
            // Runs on the main thread so the visibility changes at the end of loadEvents touch
            // views on the UI thread.
            GlobalScope.launch(Dispatchers.Main) { loadEvents(gridView, progressBar, position) }
        }
        return layout
    }

    suspend fun loadEvents(gridView: GridView, progressBar: View, position: Int) {
        val calendar = calendarState.calendar()
        // page 11 shows the current month
        calendar.add(Calendar.MONTH, position - CalendarController.CURRENT_MONTH_PAGE)
        calendar[Calendar.DAY_OF_MONTH] = 1
        CalendarUtils.clearTime(calendar)
        // begin is the same object as calendar, set to the first day of the page's month at
        // cleared time; to and from are the next and previous months.
        val begin = calendar
        val to = calendar.clone() as Calendar
        to.add(Calendar.MONTH, 1)
        val from = calendar.clone() as Calendar
        from.add(Calendar.MONTH, -1)
        try {
            // Months already in loadedMonths are skipped, so pages that share neighbours do not
            // request them twice.
            val monthsToLoad = listOf(from, begin, to).filter { m: Calendar -> !calendarState.loadedMonths.contains(m) }
            val monthsData = monthsToLoad.map { m -> m to coroutineScope { ioAsync<Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>>?> { calendarState.eventLoadHandler?.loadDayMarkers(begin, to) } } }.toMap()
                .mapValues { (_, v) -> v.await() }.filterValues { it != null }
            for ((key, value) in monthsData) {
                // Events and labels are copied into fresh maps and the new entries are put on top,
                // so existing days are kept unless a new load overwrites them.
                calendarState.setEvents((calendarState.events.toMutableMap().also { it.putAll(value!!.first) }))
                calendarState.setLabels((calendarState.labels.toMutableMap().also { it.putAll(value!!.second) }))
                calendarState.loadedMonths.add(key)
            }
        } catch (e: Exception) {
            // Any failure is reported with the page's range, and the grid is still populated and
            // shown below.
            calendarState.eventLoadHandler!!.onLoadError(e, begin, to)
        }
        populateGrid(gridView, position)
        progressBar.visibility = View.GONE
        gridView.visibility = View.VISIBLE
    }

    fun populateGrid(gridView: GridView, position: Int) {
        val calendar = calendarState.calendar()
        calendar.add(Calendar.MONTH, position - CalendarController.CURRENT_MONTH_PAGE)
        var firstDayOfTheMonth: Calendar = calendar.clone() as Calendar
        firstDayOfTheMonth[Calendar.DAY_OF_MONTH] = 1
        val weekdayOfFirst = firstDayOfTheMonth[Calendar.DAY_OF_WEEK]
        val eq = weekdayOfFirst >= firstDayOfTheMonth.firstDayOfWeek
        // Steps back to the locale's first weekday, for example a Wednesday (4) with Monday (2) as
        // the first day of the week gives 2-4 = -2; a Sunday (1) gives 2-1-7 = -6.
        val ds = firstDayOfTheMonth.firstDayOfWeek - weekdayOfFirst - if (eq) 0 else 7
        firstDayOfTheMonth.add(Calendar.DAY_OF_MONTH, ds)
        val lastDayOfTheMonth = firstDayOfTheMonth.clone() as Calendar
        lastDayOfTheMonth.add(Calendar.DAY_OF_MONTH, 35)
        // If the day 35 days after the grid start is still in this month, six rows are needed. For
        // a 31-day month starting on Sunday with a Monday grid, the start is 6 days before the
        // 1st, and +35 lands on the 30th, giving 42 cells.
        val wantedItems = if (lastDayOfTheMonth[Calendar.MONTH] == calendar[Calendar.MONTH]) 42 else 35
        var dates = IntRange(start = 0, endInclusive = wantedItems - 1).map { offset ->
            val calendar = firstDayOfTheMonth.clone() as Calendar
            calendar.add(Calendar.DAY_OF_MONTH, offset)
            calendar.time!!
        }
        val adapter = CalendarAdapter(context,calendarState, dates, calendar[Calendar.MONTH])
        gridView.adapter = adapter
        // The tag records which page this grid belongs to.
        gridView.tag = position
    }

    override fun destroyItem(container: ViewGroup, position: Int, view: Any) {
        container.removeView(view as View)
    }

    override fun getItemPosition(`object`: Any): Int {
        // POSITION_NONE makes ViewPager drop and recreate every page on notifyDataSetChanged.
        return -2
    }
}
