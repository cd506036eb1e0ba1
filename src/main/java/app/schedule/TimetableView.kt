/*
 * Defines a timetable screen with five date-filter tabs, a date label and a day pager, with shared
 * logic in TimetableUtils. setupClickListeners wires the tabs. updateFilterSelection runs only
 * when the fragment is idle and its view is ready; it highlights one tab and passes the current
 * model to onFilterSelected. loadTimetable filters and sorts the model's activities for the chosen
 * DateFilter and writes the day or week title. It then splits week results into seven Monday-first
 * pages and hands them, with the visibility flags, to pageLayout.
 */
package app.schedule

import android.text.TextUtils
import android.view.View
import android.widget.HorizontalScrollView
import android.widget.TextView
import app.brimelio.view.NavigationClickListener
import app.calendar4.formatDateWithPattern
import app.calendar4.isSameDay
import app.calendar4.areSameDay
import app.calendar4.parseCalendar
import app.calendar4.parseMillisOrZero
import app.calendar4.setToStartOfWeek
import app.contracts.Timestamped
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import pl.edu.velvaro.mobilny.timetable.managers.TimetableViewModel
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout
import timetable2.ActivityModel
import timetable2.TimetableModel
import java.util.Calendar

interface TimetableView<M : Timestamped> {
    val viewModel: TimetableViewModel<M>
    val todayTab: TextView
    val tomorrowTab: TextView
    val weekTab: TextView
    val nextWeekTab: TextView
    val selectedWeekTab: TextView
    val dateLabel: TextView
    val filterScrollView: HorizontalScrollView
    val fragment: UsosFragment<out TimetableViewModel<M>, M>
    val pageLayout: TimetablePageLayout
    val visibilitySettings: VisibilitySettings

    fun buildElements(activities: List<Timetable>, model: TimetableModel): List<ActivityModel> =
            ActivityModel.createActivities(activities, model.users, model.locations, model.courseUnits)

    fun onFilterSelected(filter: DateFilter, model: M)
    fun refresh()
    fun clearTimetable()

    fun setFilter(dateFilter: DateFilter)

    fun shouldShowCurrentTimeLine(filter: DateFilter): Boolean

    /**
     * Flags for which activity details the pager draws; loadTimetable builds a copy with
     * showCurrentTimeLine decided per filter.
     */
    data class VisibilitySettings(
            val showGroupNumber: Boolean,
            val showLocation: Boolean,
            val showCourseCode: Boolean,
            val showLecturers: Boolean,
            val showCurrentTimeLine: Boolean
    ) {
        /**
         * Shorter form that leaves both the group number and the current-time line switched off.
         */
        constructor(
                showLocation: Boolean,
                showCourseCode: Boolean,
                showLecturers: Boolean
        ) : this(
                false,
                showLocation,
                showCourseCode,
                showLecturers,
                false
        )

        companion object {
            val DEFAULT = VisibilitySettings(
                    showLocation = false,
                    showCourseCode = false,
                    showLecturers = false
            )
        }
    }

    object TimetableUtils {
        fun <M : Timestamped> loadTimetable(view: TimetableView<M>, model: TimetableModel, timetableFilter: DateFilter) {
            // Starts at the current moment; TOMORROW and NEXT_WEEK shift it in place, and the
            // shifted value then feeds the title and the pager start.
            val date = Calendar.getInstance()
            var filteredActivities = try {
                when (timetableFilter) {
                    DateFilter.TODAY -> model.timetable.filter { it.startTime.isSameDay(date) }
                    DateFilter.TOMORROW -> {
                        date.add(Calendar.DAY_OF_MONTH, +1)
                        model.timetable.filter { it.startTime.isSameDay(date) }
                    }
                    DateFilter.WEEK -> {
                        // Activities without a start time are dropped here before parseCalendar is
                        // called on them.
                        model.timetable.filter { it.startTime != null && it.startTime.parseCalendar().areSameDay(date) }
                    }
                    DateFilter.NEXT_WEEK -> {
                        // Seven days ahead of now, so the same check runs against next week.
                        date.add(Calendar.DATE, 7)
                        model.timetable.filter { it.startTime != null && it.startTime.parseCalendar().areSameDay(date) }
                    }
                    DateFilter.SELECTED_WEEK -> {
                        // Used as loaded for the picked week, with no date filtering.
                        model.anotherWeekActivities
                    }
                }.sortedBy { parseMillisOrZero(it.startTime) }
            } catch (e: Throwable) {
                // Any failure while filtering or sorting gives an empty list, so the title and
                // pager are still set up, just with no activities.
                listOf()
            }

            // showWeekTitle moves the calendar it receives to the last day of its week, so for
            // week filters date (or anotherWeekDate) has changed by the time the later lines read
            // it.
            when (timetableFilter) {
                DateFilter.TODAY, DateFilter.TOMORROW -> showDayTitle(view, date)
                DateFilter.WEEK, DateFilter.NEXT_WEEK -> showWeekTitle(view, date)
                DateFilter.SELECTED_WEEK -> showWeekTitle(view, model.anotherWeekDate ?: date)
            }

            // Day filters make a single page; every other filter makes seven.
            val childrenModels: List<List<ActivityModel>> = if (listOf(DateFilter.TODAY, DateFilter.TOMORROW).contains(timetableFilter)) listOf(view.buildElements(filteredActivities, model)) else {
                val weekdaysActivities = view.buildElements(filteredActivities, model)

                // Keys each activity by weekday with Monday as 0: Sunday (DAY_OF_WEEK 1) gives (1
                // - 2 + 7) % 7 = 6; days with no activities become empty lists, so there are
                // always seven pages.
                val groupedActivities = weekdaysActivities
                        .groupBy { model ->
                            (((model.startTime.parseCalendar().get(Calendar.DAY_OF_WEEK) - 2 + 7) % 7))
                        }

                (0..6).map { groupedActivities[it] ?: listOf() }
            }

            val settings = view.visibilitySettings
            // Copies the view's four display flags but lets the filter decide the current-time
            // line.
            val displaySettings = TimetableView.VisibilitySettings(settings.showGroupNumber, settings.showLocation,
                    settings.showCourseCode, settings.showLecturers, view.shouldShowCurrentTimeLine(timetableFilter))

            // A picked week starts the pager at its own date when one is set; otherwise the
            // working calendar is used.
            val startCalendar = if (timetableFilter == DateFilter.SELECTED_WEEK) model.anotherWeekDate ?: date else date
            view.pageLayout.setupPager(childrenModels, view.fragment, displaySettings, startCalendar)

            if (timetableFilter == DateFilter.WEEK || (timetableFilter == DateFilter.SELECTED_WEEK && model.anotherWeekDate.areSameDay(date))) {
                // highlight the current weekday (Monday = 0)
                val today = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 2 + 7) % 7
                view.pageLayout.setActiveDay(today)
            }

        }

        fun <M : Timestamped> updateFilterSelection(timetableView: TimetableView<M>, filter: DateFilter) {
            // Does nothing, leaving the old tab highlighted, while the fragment is loading or
            // refreshing or its view isn't ready.
            if (timetableView.fragment.isLoading || timetableView.fragment.isRefreshing || !timetableView.fragment.isViewReady()) return
            listOf(timetableView.todayTab, timetableView.tomorrowTab, timetableView.weekTab, timetableView.nextWeekTab, timetableView.selectedWeekTab)
                    .forEach {
                        // Clears all five tabs so only the one chosen below ends up selected.
                        it.isSelected = false
                    }
            with(timetableView) {
                (when (filter) {
                    DateFilter.TODAY -> todayTab
                    DateFilter.TOMORROW -> tomorrowTab
                    DateFilter.WEEK -> weekTab
                    DateFilter.NEXT_WEEK -> nextWeekTab
                    DateFilter.SELECTED_WEEK -> selectedWeekTab
                }).isSelected = true
                // The non-null assertion throws if the view model has no model data yet.
                onFilterSelected(filter, viewModel.modelData.value!!)
            }
        }

        fun <M : Timestamped> showDayTitle(timetableView: TimetableView<M>, date: Calendar) {
            val dayNames = timetableView.fragment.requireContext().resources.getStringArray(R.array.days_of_week)
            // Same Monday-first index as the pager: Wednesday (DAY_OF_WEEK 4) gives (4 - 2 + 7) %
            // 7 = 2.
            val dayName = dayNames[(date[Calendar.DAY_OF_WEEK] - 2 + 7) % 7]
            // Two lines: the date as dd.MM.yyyy, then the weekday name.
            timetableView.dateLabel.text = TextUtils.join("\n", listOfNotNull(date.time.formatDateWithPattern("dd.MM.yyyy"), dayName))
            timetableView.dateLabel.contentDescription = timetableView.dateLabel.text
            timetableView.dateLabel.visibility = View.VISIBLE
        }

        fun <M : Timestamped> setupClickListeners(view: TimetableView<M>) {
            view.todayTab.setOnClickListener { view.setFilter(DateFilter.TODAY) }
            // Today's tab is marked selected up front, without going through setFilter.
            view.todayTab.isSelected = true
            view.tomorrowTab.setOnClickListener { view.setFilter(DateFilter.TOMORROW) }
            view.weekTab.setOnClickListener { view.setFilter(DateFilter.WEEK) }
            view.nextWeekTab.setOnClickListener { view.setFilter(DateFilter.NEXT_WEEK) }
            // The selected-week tab is handled by NavigationClickListener instead of setFilter.
            view.selectedWeekTab.setOnClickListener(NavigationClickListener(view, 4))
        }

        fun <M : Timestamped> showWeekTitle(timetableView: TimetableView<M>, date: Calendar) {
            // moves the given calendar to the start of its week, then to its last day
            setToStartOfWeek(date)
            val startDate = date.time.formatDateWithPattern("dd.MM.yyyy")
            // Six days past the start is the last day of the shown range.
            date.add(Calendar.DATE, 6)
            val endDate = date.time.formatDateWithPattern("dd.MM.yyyy")

            val resources = timetableView.fragment.requireContext().resources
            // Both the visible text and the accessibility text take the start and end dates as
            // arguments.
            timetableView.dateLabel.text = resources?.getString(R.string.fragment_timetable_week_from, startDate, endDate)
            timetableView.dateLabel.contentDescription = resources?.getString(R.string.fragment_timetable_week_from_accessibility,
                    startDate, endDate)
            timetableView.dateLabel.visibility = View.VISIBLE
        }

    }
}
