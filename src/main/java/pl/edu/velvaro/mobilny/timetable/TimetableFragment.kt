/*
 * Shows the signed-in user's timetable. The view is inflated and bound once, and shared
 * TimetableView helpers set up the filter tabs and fill the page. Every model or filter change is
 * drawn through bindModel using the filter held in currentFilter. refresh starts date selection
 * instead of reloading data.
 */
package pl.edu.velvaro.mobilny.timetable

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.contracts.Timestamped
import databinding.FragmentTimetable2ListBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.schedule.DateFilter
import app.schedule.TimetableView
import app.schedule.selectDate
import timetable2.TimetableModel
import pl.edu.velvaro.mobilny.entities.tt.Timetable

class TimetableFragment : UsosFragment<TimetableViewModel, TimetableModel>(TimetableViewModel::class), TimetableView<TimetableModel> {

    /**
     * Assigned in createMainView. Every view getter below reads it, so none of them may be used
     * before the view is created.
     */
    lateinit var binding: FragmentTimetable2ListBinding
    /**
     * The filter bindModel draws with. It starts at TODAY and only onFilterSelected changes it.
     */
    var currentFilter = DateFilter.TODAY

    val timetableViewModel get() = viewModel
    override val fragment get() = this

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val res = inflater.inflate(R.layout.fragment_timetable2_list, container, false)

        binding = FragmentTimetable2ListBinding.bind(res)
        // Click listeners are attached only after binding is assigned, because the tab getters
        // read it.
        TimetableView.TimetableUtils.setupClickListeners(this)
        return binding.root
    }

    override fun bindModel(model: TimetableModel) {
        // Redraws from the model already held using the stored filter, so switching tabs needs no
        // new fetch.
        TimetableView.TimetableUtils.loadTimetable(this, model, currentFilter)
    }

    override val visibilitySettings = TimetableView.VisibilitySettings(true, false, false)
    override val pageLayout get() = binding.layout
    override val todayTab get() = binding.textViewToday
    override val tomorrowTab get() = binding.textViewTomorrow
    override val nextWeekTab get() = binding.textViewNextWeek
    override val filterScrollView get() = binding.horizontalScrollView
    override val dateLabel get() =  binding.textViewSingleDay
    override val selectedWeekTab get() = binding.textViewAnotherWeek
    override val weekTab get() = binding.textViewWeek
    override fun setFilter(filter: DateFilter) = TimetableView.TimetableUtils.updateFilterSelection(this, filter)
    /**
     * Clearing here only turns on the refresh indicator and does not empty any views itself.
     */
    override fun clearTimetable() =  setRefreshing(true)
    /**
     * The current-time line is drawn only under the TODAY filter, not for tomorrow or any week
     * view.
     */
    override fun shouldShowCurrentTimeLine(currentFilter: DateFilter) = currentFilter == DateFilter.TODAY

    override fun buildElements(
        elements: List<Timetable>,
        model: TimetableModel
    ) = super.buildElements(elements, model)

    override fun refresh() {
        // "Another week" asks for a date and loads the week that holds it, as the room timetable
        // does.
        fragment.lifecycleScope.launchWhenStarted {
            (this@TimetableFragment as TimetableView<Timestamped>).selectDate()
        }
    }
    override val titleResId = R.string.fragment_timetable_title
    override fun shouldForceReload() = true
    override fun isRefreshEnabled() = false
    override val navigationItemId = R.id.nav_schedule

    override fun onFilterSelected(filter: DateFilter, model: TimetableModel) {
        currentFilter = filter
        // The filter is stored before handleModel so that the redraw picks up the new selection.
        handleModel(model)
    }
}
