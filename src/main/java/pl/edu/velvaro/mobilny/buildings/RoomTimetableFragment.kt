/*
 * Shows a room's timetable together with collapsible details about the room, its building and its
 * related faculties. The base fragment passes a RoomTimetableModel to bindModel, which hands the
 * timetable part to the shared TimetableView helpers and fills the detail views from the building
 * and room data. The chosen date filter is kept in a field, so bindModel and onFilterSelected load
 * with the same choice. The detailsExpanded flag decides whether bindModel hides the detail views
 * again after filling them.
 */
package pl.edu.velvaro.mobilny.buildings

import androidx.lifecycle.lifecycleScope
import app.ui2.ActionClickListener
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.buildings.RoomTimetableModel
import app.contracts.Timestamped
import bindings.FacultyItemBinding
import databinding.FragmentRoomTimetableBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import app.schedule.DateFilter
import app.schedule.selectDate
import app.schedule.TimetableView
import localization.localized as cleanDescription
import strings.cleanText
import app.model.academic.LocalizedName
import pl.edu.velvaro.mobilny.entities.tt.Timetable
import timetable2.TimetableModel
import app.ui.ExpandClickListener

class RoomTimetableFragment : UsosFragment<RoomTimetableViewModel, RoomTimetableModel>(RoomTimetableViewModel::class), TimetableView<RoomTimetableModel> {
	private val self = this
	override val visibilitySettings = TimetableView.VisibilitySettings(false, true, true)
	lateinit var binding: FragmentRoomTimetableBinding

	override val titleResId = R.string.fragment_timetable_room_title
	override fun isRefreshEnabled() = false
	override fun shouldForceReload() = true
	/**
	 * The current-time line is drawn only for the today filter, not for tomorrow or any week view.
	 */
	override fun shouldShowCurrentTimeLine(filter: DateFilter) = filter == DateFilter.TODAY
	override val fragment: UsosFragment<RoomTimetableViewModel, RoomTimetableModel>
		get() = self

	override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		// binding must be assigned before setupClickListeners runs and before any lazy view list
		// is first read, since those lists read binding when first used.
		binding = FragmentRoomTimetableBinding.bind(inflater.inflate(R.layout.fragment_timetable2_room, container, false))
		setupClickListeners()
		binding.iconExpandDetails.setOnClickListener(ExpandClickListener(this, 0))
		return binding.root
	}

	var detailsExpanded = false

	override fun bindModel(model: RoomTimetableModel) {
		// Loads with the stored filter, so a rebind keeps the range the user last picked instead
		// of going back to today.
		model.timetableModel?.run { loadTimetable(this, filter) }
		model.buildingModel?.run {
			// With no related faculties the whole faculty section is hidden. Otherwise the old
			// rows are removed first, so repeated binds do not add duplicate entries.
			if (relatedFaculties.isNullOrEmpty()) {
				emptyFacultyViews.forEach {
					it.visibility = View.GONE
				}
			} else {
				binding.layoutFaculties.removeAllViews()
				relatedFaculties!!.forEach {
					val facultyBinding = FacultyItemBinding.inflate(LayoutInflater.from(requireContext()), binding.layoutFaculties, false)
					// A faculty with an empty id gets no click listener, so its row is not
					// clickable.
					if (it.id.isNotEmpty()) {
						facultyBinding.root.setOnClickListener(ActionClickListener(it, this@RoomTimetableFragment, 2))
					}
					facultyBinding.name.text = it.name.cleanText()
					facultyBinding.logo.visibility = View.GONE
					binding.layoutFaculties.addView(facultyBinding.root)
				}
			}

			binding.textViewCampusName.text = name.cleanText()
			if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
				// Each code is shown only when it is non-empty. For example, id "A1" with an empty
				// erpId gives only the id string, and two empty codes give empty text, which hides
				// the view.
				val idStr = if (id.isNotEmpty()) requireContext().getString(R.string.fragment_map_building_id, id) else null
				val erpStr =
					if (erpId.isNotEmpty()) requireContext().getString(R.string.fragment_map_building_erp, erpId) else null
				binding.textViewBuildingCodes.text = TextUtils.join(", ", listOfNotNull(idStr, erpStr))
				binding.textViewBuildingCodes.visibility = if (binding.textViewBuildingCodes.text.isNotEmpty()) View.VISIBLE else View.GONE
			} else {
				binding.textViewBuildingCodes.visibility = View.GONE
			}
			binding.textViewBuildingAddress.text = postalAddress
			binding.textViewBuildingAddress.visibility = if (postalAddress.isNotEmpty()) View.VISIBLE else View.GONE
		}
		// When there is no room, the number placeholder is filled with an empty string.
		binding.textViewRoomWithNumber.text = requireContext().getString(R.string.fragment_buildings_selected_room_id,
			model.room?.number.orEmpty())
		binding.textViewRoomNumber.text = model.room?.number
		// A null or empty attribute list hides the attribute section. Otherwise the lines are
		// numbered from 1, so two attributes where the second has count 3 become "1. desc" and "2.
		// desc (3)".
		if (model.room?.attributes.isNullOrEmpty()) {
			attributeViews.forEach { it.visibility = View.GONE }
		} else {
			val attributes = model.room!!.attributes!!
			binding.textViewAttributesList.text = TextUtils.join("\n", attributes.indices.map { i ->
				buildString {
					append("${i + 1}. ")
					append(attributes[i].description.cleanDescription())
					if (attributes[i].count != null) {
						append(" (${attributes[i].count})")
					}
				}
			})
		}
		// When collapsed, every detail view is hidden after being filled, leaving only the
		// room-with-number line and an expand icon labelled for expanding.
		if (!detailsExpanded) {
			collapsibleViews.forEach { it.visibility = View.GONE }
			attributeViews.forEach { it.visibility = View.GONE }
			binding.textViewRoomWithNumber.visibility = View.VISIBLE
			binding.iconExpandDetails.contentDescription = requireContext().getString(R.string.accessibility_expand)
		}
	}

	/**
	 * Starts at today, matching the current-time line rule for the first load.
	 */
	private var filter = DateFilter.TODAY
	override fun onFilterSelected(filter: DateFilter, model: RoomTimetableModel) {
		// Stored before loading, so later bindModel calls reuse this filter.
		this.filter = filter
		model?.run {
			model.timetableModel?.run { loadTimetable(this, filter) }
		}
	}

	override val navigationItemId = R.id.nav_none
	override val pageLayout get() = binding.layout
	fun getTimetableViewModel() = viewModel
	override val filterScrollView get() = binding.horizontalScrollView
	override val todayTab get() = binding.textViewToday
	override val tomorrowTab get() = binding.textViewTomorrow
	override val weekTab get() = binding.textViewWeek
	override val nextWeekTab get() = binding.textViewNextWeek
	override val selectedWeekTab get() = binding.textViewAnotherWeek
	override val dateLabel get() = binding.textViewDate
	override fun setFilter(filter: DateFilter) = updateFilterSelection(filter)
	/**
	 * Clearing shows the refreshing indicator rather than emptying any views.
	 */
	override fun clearTimetable() = setRefreshing(true)
	override fun buildElements(remaining: List<Timetable>, timetableModel: TimetableModel) =
		groupActivities(
			remaining, timetableModel)
	override fun refresh() {
		// selectDate runs only once the fragment's lifecycle has reached at least the started
		// state.
		fragment.lifecycleScope.launchWhenStarted { (self as TimetableView<Timestamped>).selectDate() }
	}

	/**
	 * The list is built from binding on first access, so it must not be read before
	 * createMainView.
	 */
	private val collapsibleViews by lazy {
		listOf(binding.textViewBuilding,
			binding.textViewBuildingAddress, binding.textViewBuildingCodes, binding.textViewCampusName,
			binding.iconBuilding, binding.viewSeparatorRoom, binding.textViewRoom, binding.textViewRoomNumber,
			binding.textViewFaculty, binding.viewSeparatorFaculty, binding.layoutFaculties, binding.iconFaculty)
	}
	/**
	 * These are the faculty views from the collapsible list, hidden together when a building has
	 * no faculties.
	 */
	private val emptyFacultyViews by lazy {
		listOf(binding.textViewFaculty, binding.viewSeparatorFaculty,
			binding.layoutFaculties, binding.iconFaculty)
	}
	private val attributeViews by lazy {
		listOf(binding.viewSeparatorAttributes, binding.iconAttributes, binding.textViewAttributes,
			binding.textViewAttributesList)
	}

	/**
	 * Exposes the lists to Java callers under these JVM method names.
	 */
	@JvmName("collapsibleViewList")
	fun getCollapsibleViews() = collapsibleViews
	@JvmName("attributeViewList")
	fun getAttributeViews() = attributeViews

	private fun setupClickListeners() = TimetableView.TimetableUtils.setupClickListeners(this)
	private fun loadTimetable(model: TimetableModel, filter: DateFilter) =
		TimetableView.TimetableUtils.loadTimetable(this, model, filter)
	private fun updateFilterSelection(filter: DateFilter) = TimetableView.TimetableUtils.updateFilterSelection(this, filter)
	/**
	 * Calls the interface's own buildElements through super. The buildElements override delegates
	 * here, so a plain call would recurse.
	 */
	private fun groupActivities(remaining: List<Timetable>, timetableModel: TimetableModel) =
		super<TimetableView>.buildElements(remaining, timetableModel)
	/**
	 * Lets a nullable LocalizedName use the member-style cleanText() call by forwarding to the
	 * imported cleanText function.
	 */
	private fun LocalizedName?.cleanText(): String = cleanText(this)

	companion object {
		const val DEFAULT_VALUE = 0
	}
}
