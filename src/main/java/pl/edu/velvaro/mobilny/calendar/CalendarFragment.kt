/*
 * Shows a calendar that marks days with entry-type icons and a color, and lists a chosen day's
 * entries below it. The calendar view calls loadDayMarkers for each date range: entries come from
 * the view model, each is spread over every day it covers, the per-day sets go into
 * calendarState.cache, and icons and colors come back for days inside the range. onDaySelected
 * reads only that cache, so a day lists entries once its range has loaded. createMainView must run
 * first, since it sets context, binding and the view model's properties that the other methods
 * use.
 */
package pl.edu.velvaro.mobilny.calendar

import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton

import androidx.recyclerview.widget.LinearLayoutManager

import calendarwidget.CalendarController

import app.calendar2.CalendarTypeUtils
import app.calendar2.CalendarUtils
import app.calendar3.CalendarDefaults
import app.calendar3.CalendarEntryAdapter
import app.calendar3.CalendarModel
import app.calendar3.ClassDate as FacultyCheckedListener
import app.calendar4.parseCalendarWithFormats
import app.calendar4.showSnackbar
import app.calendar4.makeShortSnackbar
import app.contracts.Timestamped
import app.groups.ui.CardClickListener

import com.google.android.material.snackbar.Snackbar

import databinding.CalendarFragmentBinding

import pl.domyno.colorfulcalendar.AsyncCalendarView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin

import logging.StringUtils.Companion.localized as normalizeName

import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CalendarFragment : UsosFragment<CalendarViewModel, CalendarModel>(CalendarViewModel::class),
    CalendarController.SelectionListener, AsyncCalendarView.EventLoadHandler {
    override fun isRefreshEnabled(): Boolean
        = false
    override val titleResId: Int = R.string.fragment_calendar_title
    override val navigationItemId: Int = R.id.nav_calendar

    /**
     * Shared state: the same object is handed to viewModel.properties, its startDate and endDate
     * bound the day spreading, and its cache feeds onDaySelected.
     */
    val calendarState = CalendarDefaults()

    /**
     * Returns two maps keyed by day, icons and a color, only for days from start to end inclusive,
     * and writes those same days into calendarState.cache.
     */
    override suspend fun loadDayMarkers(
        start: Calendar,
        end: Calendar
    ): Pair<Map<Calendar, List<Drawable>>, Map<Calendar, Int>> = withContext(Dispatchers.Main) {
        // The pages load on IO threads side by side; on the main thread one page's merge into the
        // model and the day cache can't overwrite another's.
        val entries = viewModel.getEntries(start, end)

        // Spread every entry over each day it spans, clamped to the calendar's date range
        val eventsForDate = HashMap<Calendar, MutableSet<CalendarEntry>>()
        // A null start date falls back to calendarState.startDate and a null end date to
        // calendarState.endDate, so an open-ended entry is filed under every day up to that bound.
        for (entry in entries) {
            val parsedStart = entry.startDate
                ?.let { it.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS) }
                ?.also { CalendarUtils.clearTime(it) }
            val from = if (parsedStart == null || parsedStart < calendarState.startDate) {
                calendarState.startDate.clone() as Calendar
            } else {
                parsedStart
            }
            val parsedEnd = entry.endDate
                ?.let { it.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS) }
                ?.also { CalendarUtils.clearTime(it) }
            val to = if (parsedEnd == null || parsedEnd > calendarState.endDate) {
                calendarState.endDate.clone() as Calendar
            } else {
                parsedEnd
            }
            // The do-while files the first day even when from is after to. Example: from March 3
            // to March 5 adds 3, 4 and 5, then stops once from reaches 6.
            do {
                // The clone is needed because from is advanced in place; storing from itself would
                // leave every key pointing at one mutating object.
                val day = from.clone() as Calendar
                if (!eventsForDate.containsKey(day)) {
                    eventsForDate[day] = HashSet()
                }
                eventsForDate[day]!!.add(entry)
                from.add(Calendar.DAY_OF_MONTH, 1)
            } while (from <= to)
        }

        // An entry may run past the requested page; days outside start to end are dropped here and
        // left to the call for their own page.
        val map = eventsForDate.filterKeys { it >= start && it <= end }
        // putAll replaces a day's earlier set instead of merging into it.
        calendarState.cache.putAll(map)

        Pair(
            map.mapValues { (_, value) ->
                value.sorted().mapNotNull {
                    CalendarTypeUtils.getCalendarIcon(it.entryType)
                }.distinct()
                    .mapNotNull {
                        context.resources.getDrawable(it, context.theme)
                    }
            },
            map.mapValues { (_, value) ->
                CalendarTypeUtils.getCalendarColor(value.minOrNull()?.entryType, context)
            }
        )
    }

    /**
     * Branches are tried in order, so the general ApiException case gets only what the three
     * before it didn't match; any other error is rethrown.
     */
    override fun onLoadError(e: Throwable, start: Calendar, end: Calendar) {
        when (e) {
            is ApiAuthenticationException -> fragmentNeedLogin(context)
            is ApiFailureException -> showSnackbar(
                wrapperBinding.root,
                R.string.message_response_error,
                Snackbar.LENGTH_SHORT
            )

            is ApiTechnicalBreakException -> {
                showSnackbar(wrapperBinding.root, R.string.technical_break, Snackbar.LENGTH_SHORT)
            }

            is ApiException -> {
                makeShortSnackbar(
                    wrapperBinding.root,
                    (e.message) ?: getString(R.string.message_response_error)
                )
            }

            else -> throw e
        }
    }

    /**
     * Builds a new adapter on each selection from the cache alone, so a day whose range hasn't
     * loaded yet shows an empty list.
     */
    override fun onDaySelected(day: Calendar) {
        binding.listView.adapter =
            CalendarEntryAdapter(calendarState.cache[day].orEmpty().sorted(), requireContext(), this)
        binding.root.fullScroll(View.FOCUS_DOWN)
    }

    /**
     * Set in createMainView and read by loadDayMarkers and bindModel, so neither may run before
     * the view is created.
     */
    private lateinit var context: Context
    lateinit var binding: CalendarFragmentBinding

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        context = requireContext()
        viewModel.properties = calendarState
        binding = CalendarFragmentBinding.inflate(inflater, container, false)

        val listView = binding.listView
        listView.layoutManager = LinearLayoutManager(inflater.context)

        binding.calendarView.setEventLoadHandler(this)
        binding.calendarView.properties.update {
            eventLoadHandler = this@CalendarFragment
            selectionListener = this@CalendarFragment
            // The same listener clears the entry list in both cases
            val listener = ListAdapterResetListener(this@CalendarFragment)
            rangeResetListener = listener
            adapterResetListener = listener
        }

        binding.radioGroup.setOnCheckedChangeListener(FacultyCheckedListener(this))
        binding.facultySelector.setOnClickListener(CardClickListener(this, 2))

        return binding.root
    }

    /**
     * Rebuilds the radio buttons on every bind: with two faculties the tags are 0, 1 and -1, the
     * first button is checked and the header shows faculty 0, matching it. The calendar reset and
     * loading flag run whether or not any faculty exists.
     */
    override fun bindModel(model: CalendarModel) {
        // With no faculties the group is not cleared, so buttons from an earlier bind remain, only
        // hidden.
        if (model.userFaculties.isNotEmpty()) {
            binding.radioGroup.removeAllViews()
            model.userFaculties.indices.forEach { facultyIdx ->
                val radioButton: RadioButton = LayoutInflater.from(context)
                    .inflate(
                        R.layout.fragment_survey_radio_button,
                        binding.radioGroup,
                        false
                    ) as RadioButton
                radioButton.text = normalizeName(model.userFaculties[facultyIdx].name)
                // A generated id lets the group tell buttons apart, since check selects by id.
                radioButton.id = View.generateViewId()
                // The tag is the faculty's position in userFaculties.
                radioButton.tag = facultyIdx
                binding.radioGroup.addView(radioButton)
            }
            // Extra option for the user's own registrations, tagged with -1 instead of a faculty index
            val radioButton: RadioButton = LayoutInflater.from(context)
                .inflate(
                    R.layout.fragment_survey_radio_button,
                    binding.radioGroup,
                    false
                ) as RadioButton
            radioButton.text = radioButton.context.getString(R.string.fragment_calendar_my_registrations)
            radioButton.id = View.generateViewId()
            radioButton.tag = -1
            binding.radioGroup.addView(radioButton)
            binding.radioGroup.check(binding.radioGroup.getChildAt(0).id)
            binding.textViewFacultyText.text = normalizeName(
                model.userFaculties[0].name
            )
            binding.facultySelector.visibility = View.VISIBLE
        } else {
            binding.facultySelector.visibility = View.GONE
        }

        binding.calendarView.reset()
        binding.calendarView.setLoading(false)
    }

    companion object {
        const val INITIAL_INDEX = 0
    }
}
