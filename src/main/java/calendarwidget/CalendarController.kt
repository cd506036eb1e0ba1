package calendarwidget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import app.calendar.MonthPagerAdapter
import config.CalendarConfig
import pl.edu.aps.mobilny.R
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Month calendar: the month's name above one page per month, eleven months back and ahead of
 * the current one, each a grid of days. A tapped day of the shown month goes to
 * properties.selectionListener.
 */
open class CalendarController @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    interface SelectionListener {
        fun onDaySelected(day: Calendar)
    }

    interface AdapterResetListener {
        fun resetAdapter()
    }

    val properties = CalendarConfig(context)
    protected val pager = ViewPager(context)
    private val title = TextView(context)
    private val adapter = MonthPagerAdapter(context, properties)

    init {
        orientation = VERTICAL
        title.gravity = Gravity.CENTER
        addView(title, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        // The calendar sits in a scrolling screen, so the pager is given the height of six rows
        // of days itself.
        val day = LayoutInflater.from(context).inflate(R.layout.calendar_item, this, false)
        day.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED)
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, day.measuredHeight * 6))
        pager.adapter = adapter
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                showTitle(position)
                properties.rangeResetListener?.resetAdapter()
            }
        })
        pager.currentItem = CURRENT_MONTH_PAGE
        showTitle(CURRENT_MONTH_PAGE)
    }

    /** Drops the loaded days and the selection and builds the month pages anew. */
    fun reset() {
        properties.clear()
        properties.adapterResetListener?.resetAdapter()
        adapter.notifyDataSetChanged()
    }

    private fun showTitle(position: Int) {
        val month = properties.calendar()
        month.add(Calendar.MONTH, position - CURRENT_MONTH_PAGE)
        title.text = SimpleDateFormat("LLLL yyyy", Locale.getDefault()).format(month.time)
    }

    companion object {
        // MonthPagerAdapter shows the current month on page 11.
        const val CURRENT_MONTH_PAGE = 11
    }
}
