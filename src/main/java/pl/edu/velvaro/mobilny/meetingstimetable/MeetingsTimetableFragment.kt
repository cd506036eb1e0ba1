/*
 * Shows a user's upcoming meetings as a list, filtered to today, tomorrow, this week, next week or
 * a chosen week. Taps on the five period tabs go to the view model, or to selectDate for the
 * chosen week. When a model arrives, onModelReady marks the matching tab as selected and writes
 * the header, and buildElements turns the model's meetings into list rows. Day filters give a flat
 * list of meeting rows; week filters put a day-name separator before each day that has meetings.
 * binding is set in createMainView and must exist before any other member touches views.
 */
package pl.edu.velvaro.mobilny.meetingstimetable

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import databinding.CalendarFragmentBinding
import app.calendar4.formatDateWithPattern
import app.calendar4.isBeforeNow
import app.calendar4.setToStartOfWeek
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import app.meetings.timetable.EndTimeComparator
import app.meetings.timetable.TimetableListItemMeeting as MeetingItem
import app.meetings.timetable.MeetingsTimetableAdapter
import app.meetings.timetable.selectDate
import app.meetings.timetable.TimetableListItem
import app.meetings.timetable.MeetingsTimetableListItemSeparator as TimetableListItemSeparator
import app.meetings.timetable.MeetingsTimetableModel as TimetableModel
import app.meetings.MeetingDateUtils
import java.util.Calendar

class MeetingsTimetableFragment : UsosListFragment<MeetingsTimetableViewModel, TimetableModel>(MeetingsTimetableViewModel::class),
    View.OnClickListener {
    companion object {
        const val ZERO = 0
    }

    lateinit var binding: CalendarFragmentBinding

    override val titleResId = R.string.fragment_meetings_timetable_title
    override val navigationItemId = R.id.nav_none
    override val noItemsStringId = R.string.message_no_meetings
    override val searchHintStringId = 0

    val emptyIconRes: Int
        get() = 0

    fun compatNeedsToolbar(): Boolean {
        return false
    }

    override fun onModelReady(model: TimetableModel) {
        // A fresh instance is made on each call, so the day and week shifts below never change the
        // model's own dates.
        val calendar = Calendar.getInstance()
        listOf(
            binding.textViewToday to TimetableModel.TimetablePeriod.TODAY,
            binding.textViewTomorrow to TimetableModel.TimetablePeriod.TOMORROW,
            binding.textViewWeek to TimetableModel.TimetablePeriod.WEEK,
            binding.textViewNextWeek to TimetableModel.TimetablePeriod.NEXT_WEEK,
            binding.textViewAnotherWeek to TimetableModel.TimetablePeriod.SELECTED_WEEK
        ).forEach { (view, period) -> view.isSelected = model.filter == period }
        when (model.filter) {
            TimetableModel.TimetablePeriod.TODAY -> {
                showDayHeader(calendar)
            }
            TimetableModel.TimetablePeriod.TOMORROW -> {
                // Moves one day ahead; Calendar rolls over the month and year, so the last day of
                // a year gives the first day of the next.
                calendar.add(Calendar.DAY_OF_YEAR, 1)
                showDayHeader(calendar)
            }
            TimetableModel.TimetablePeriod.WEEK -> {
                showWeekRange(calendar)
            }
            TimetableModel.TimetablePeriod.NEXT_WEEK -> {
                // This is one week forward from now; showWeekRange then moves it back to the start
                // of that week.
                calendar.apply { add(Calendar.WEEK_OF_YEAR, 1) }
                showWeekRange(calendar)
            }
            TimetableModel.TimetablePeriod.SELECTED_WEEK -> {
                // The model must carry selectedWeekDate whenever this period is selected, or !!
                // throws. It is cloned because showWeekRange changes the calendar it is given.
                val selectedDate = model.selectedWeekDate!!
                showWeekRange(selectedDate.clone() as Calendar)
            }
        }
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return MeetingsTimetableAdapter(elements)
    }

    override fun buildElements(model: TimetableModel): List<TimetableListItem> {
        // Keeps only meetings with a start time whose end time isBeforeNow does not report as past,
        // ordered by end time; the per-day filters below keep this order within each day.
        val sortedMeetings = model.meetings.filter { it.startTime.isNotEmpty() }.filter { !isBeforeNow(it.endTime) }
            .sortedWith(EndTimeComparator())
        val elements = mutableListOf<TimetableListItem>()
        // Day filters produce meeting rows only, with no separator.
        if (model.filter == TimetableModel.TimetablePeriod.TODAY || model.filter == TimetableModel.TimetablePeriod.TOMORROW) {
            val dayMeetings = when (model.filter) {
                TimetableModel.TimetablePeriod.TODAY -> {
                    val calendar = MeetingDateUtils.getStartOfDayCalendar()
                    sortedMeetings.filter { MeetingDateUtils.isOnDate(it, calendar.time) }
                }
                TimetableModel.TimetablePeriod.TOMORROW -> {
                    val calendar = MeetingDateUtils.getStartOfDayCalendar()
                    calendar.add(Calendar.DAY_OF_MONTH, 1)
                    sortedMeetings.filter { MeetingDateUtils.isOnDate(it, calendar.time) }
                }
                else -> {
                    emptyList()
                }
            }
            dayMeetings.forEach { elements.add(MeetingItem(it)) }
        } else {
            val daysOfWeek = resources.getStringArray(R.array.days_of_week)
            // One list of meetings per day, starting on Monday
            val weeks: List<List<MeetingDate>> = when (model.filter) {
                TimetableModel.TimetablePeriod.WEEK -> {
                    val calendar = MeetingDateUtils.getStartOfDayCalendar()
                    // Steps back one day at a time until Monday; from a Thursday it takes three
                    // steps, and on a Monday none.
                    while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1)
                    }
                    // Builds seven lists, Monday to Sunday, each holding that day's meetings;
                    // calendar moves on one day after each filter.
                    buildList(7) {
                        repeat(7) {
                            add(sortedMeetings.filter { meeting -> MeetingDateUtils.isOnDate(meeting, calendar.time) })
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }
                TimetableModel.TimetablePeriod.NEXT_WEEK -> {
                    val calendar = MeetingDateUtils.getStartOfDayCalendar()
                    while (calendar[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
                        calendar.add(Calendar.DAY_OF_MONTH, -1)
                    }
                    // Moves to Monday of the following week.
                    calendar.add(Calendar.DAY_OF_MONTH, 7)
                    buildList(7) {
                        repeat(7) {
                            add(sortedMeetings.filter { meeting -> MeetingDateUtils.isOnDate(meeting, calendar.time) })
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }
                TimetableModel.TimetablePeriod.SELECTED_WEEK -> {
                    // Uses the model's separate selectedWeekMeetings as they are, without the
                    // start-time filter, past-meeting filter and end-time ordering applied to
                    // model.meetings.
                    val timetable = model.selectedWeekMeetings
                    val calendar = model.selectedWeekDate!!.clone() as Calendar
                    // The first day here comes from setToStartOfWeek rather than from the Monday
                    // loop used above.
                    calendar.setToStartOfWeek()
                    buildList(7) {
                        repeat(7) {
                            add(timetable.filter { meeting -> MeetingDateUtils.isOnDate(meeting, calendar.time) })
                            calendar.add(Calendar.DAY_OF_MONTH, 1)
                        }
                    }
                }
                else -> {
                    emptyList()
                }
            }
            // The list index picks the day name, so daysOfWeek must follow the same order as the
            // seven lists; empty days get no separator.
            weeks.forEachIndexed { index, meetings ->
                if (meetings.isNotEmpty()) {
                    elements.add(TimetableListItemSeparator(daysOfWeek[index]))
                    meetings.forEach { elements.add(MeetingItem(it)) }
                }
            }
        }
        return elements
    }

    @SuppressLint("SetTextI18n")
    fun showDayHeader(calendar: Calendar) {
        val daysOfWeek = resources.getStringArray(R.array.days_of_week)
        // The days array starts on Monday, Calendar's DAY_OF_WEEK on Sunday
        val dayIndex = calendar.get(Calendar.DAY_OF_WEEK) - 2
        // Sunday is 1, which gives -1 and maps to index 6; Tuesday is 3, which gives index 1.
        val dayName = daysOfWeek[if (dayIndex < 0) 6 else dayIndex % 7]
        // The header reads as the day name, a comma, and the date as dd.MM.yyyy.
        binding.textViewSingleDay.text =
            StringBuilder(dayName).append(", ").append(formatDateWithPattern(calendar.time, "dd.MM.yyyy"))
                .toString()
    }

    /**
     * Changes the calendar passed in: after the call it points at the last day of the week, six
     * days after its start.
     */
    fun showWeekRange(calendar: Calendar) {
        calendar.setToStartOfWeek()
        val weekBeginning = formatDateWithPattern(calendar.time, "dd.MM.yyyy")
        calendar.add(Calendar.DAY_OF_MONTH, 6)
        val weekEnd = formatDateWithPattern(calendar.time, "dd.MM.yyyy")
        // Both dates fill the fragment_timetable_week_from string resource.
        val string = resources.getString(R.string.fragment_timetable_week_from, weekBeginning, weekEnd)
        binding.textViewSingleDay.text = string
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Sets the lateinit binding that every other view access in this fragment depends on.
        binding = CalendarFragmentBinding.inflate(inflater, container, true)
        listOf (
            binding.textViewToday,
            binding.textViewTomorrow,
            binding.textViewWeek,
            binding.textViewNextWeek,
            binding.textViewAnotherWeek
        ).forEach { it.setOnClickListener(this) }
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun onClick(view: View) {
        when (view.id) {
            // The first four tabs only change the filter through the view model.
            R.id.textViewToday -> viewModel.setSelectedPeriod(TimetableModel.TimetablePeriod.TODAY)
            R.id.textViewTomorrow -> viewModel.setSelectedPeriod(TimetableModel.TimetablePeriod.TOMORROW)
            R.id.textViewWeek -> viewModel.setSelectedPeriod(TimetableModel.TimetablePeriod.WEEK)
            R.id.textViewNextWeek -> viewModel.setSelectedPeriod(TimetableModel.TimetablePeriod.NEXT_WEEK)
            // Choosing a week runs in the fragment's lifecycle scope and waits until the fragment
            // is started.
            R.id.textViewAnotherWeek -> lifecycleScope.launchWhenStarted { selectDate(this@MeetingsTimetableFragment) }
        }
    }

    /**
     * Valid only after createMainView has set binding.
     */
    override val recyclerView: RecyclerView get() {
        return binding.recyclerView
    }
}
