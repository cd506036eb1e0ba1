/*
 * Shows a tabbed pager of timetable days. init stacks a tab strip above a ViewPager and links the
 * two both ways: tab selection goes through PageTabListener, and swipes go through
 * TabLayoutOnPageChangeListener. setupPager works out a date and a tab label for each page and
 * installs an adapter that builds the page views. setActiveDay only moves the pager, so it needs
 * to be called after setupPager.
 */
package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.calendar4.formatDateWithPattern
import app.calendar4.setToStartOfWeek
import app.schedule.TimetableView.VisibilitySettings
import com.google.android.material.tabs.TabLayout
import pl.edu.aps.mobilny.R
import timetable.views.PageTabListener
import timetable2.ActivityModel
import java.util.Calendar

/**
 * Timetable pages with a tab per page: one page for a day filter, seven (Monday first) for a week.
 * Each page is a scrollable [TimetableLayout].
 */
class TimetablePageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    val tabs = TabLayout(context)
    val pager = ViewPager(context)

    init {
        orientation = VERTICAL
        // Views save and restore their state only when they have an id.
        pager.id = View.generateViewId()
        addView(tabs, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        tabs.tabMode = TabLayout.MODE_SCROLLABLE
        tabs.addOnTabSelectedListener(PageTabListener(this))
        pager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabs))
    }

    /**
     * A single page shows the day of [startCalendar]; several pages are the days of its week.
     */
    fun setupPager(
        pages: List<List<ActivityModel>>,
        fragment: Fragment,
        settings: VisibilitySettings,
        startCalendar: Calendar
    ) {
        // The calendar is cloned so the caller's calendar stays unchanged. It is moved to the
        // start of the week only when there are several pages.
        val weekStart = (startCalendar.clone() as Calendar).also { if (pages.size > 1) it.setToStartOfWeek() }
        val dates = pages.indices.map { day ->
            (weekStart.clone() as Calendar).also { it.add(Calendar.DATE, day) }
        }
        val dayNames = resources.getStringArray(R.array.days_of_week)
        // The index maps Calendar.MONDAY (2) to 0 and SUNDAY (1) to (1 − 2 + 7) % 7 = 6.
        val titles = dates.map { date ->
            val dayName = dayNames[(date[Calendar.DAY_OF_WEEK] - 2 + 7) % 7]
            "$dayName ${date.time.formatDateWithPattern("dd.MM")}"
        }

        // The tabs are rebuilt from titles, which has one entry per page, so the tab count always
        // matches the adapter count.
        pager.adapter = PagesAdapter(pages, fragment, settings, dates)
        tabs.removeAllTabs()
        titles.forEach { tabs.addTab(tabs.newTab().setText(it)) }
        // A single page hides the tab strip.
        tabs.visibility = if (pages.size > 1) View.VISIBLE else View.GONE
    }

    /** Shows the page of [day] (Monday = 0). */
    fun setActiveDay(day: Int) {
        pager.currentItem = day
    }

    private class PagesAdapter(
        private val pages: List<List<ActivityModel>>,
        private val fragment: Fragment,
        private val settings: VisibilitySettings,
        private val dates: List<Calendar>
    ) : PagerAdapter() {
        override fun getCount() = pages.size

        /**
         * instantiateItem returns the ScrollView itself, so an identity check is enough to match a
         * view to its page.
         */
        override fun isViewFromObject(view: View, obj: Any) = view === obj

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val layout = TimetableLayout(container.context)
            layout.setTimetable(pages[position], fragment, settings, dates[position])
            // Each page is built fresh when the pager asks for it, and destroyItem removes it from
            // the container again.
            return ScrollView(container.context).also {
                it.addView(layout)
                container.addView(it)
            }
        }

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
        }
    }
}
