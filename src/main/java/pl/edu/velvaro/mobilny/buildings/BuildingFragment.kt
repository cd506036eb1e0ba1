/*
 * Displays one building. createMainView reads the required building_id argument, inflates the
 * layout and sends every search-field edit to filterRooms. bindModel then fills the faculties,
 * campus name, building codes, address and phone numbers from each BuildingModel it receives.
 * filterRooms rebuilds the room list from the view model's current model, so typing and rebinding
 * give the same list for the same query. binding is lateinit, so createMainView must run before
 * bindModel or any text change uses it. One Picasso instance is created for the first faculty logo
 * and shut down in onDestroy.
 */
package pl.edu.velvaro.mobilny.buildings

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.attendance.getBuildingClickListener
import bindings.BuildingBinding
import bindings.FacultyItemBinding
import bindings.PhoneItemBinding
import app.buildings.BuildingModel
import app.contracts.Timestamped
import app.brarobex.ClickHandler2
import com.squareup.picasso.Picasso
import app.prefs.LocaleSettings
import localization.localized as formatComment
import localization.localized as formatString
import app.ui.BuildingRoomClickHandler
import app.ui.RoomListAdapter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.geo.Room
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class BuildingFragment : UsosFragment<BuildingViewModel, BuildingModel>(BuildingViewModel::class) {
    private var searchQuery: String = ""
    private var picasso: Picasso? = null
    lateinit var binding: BuildingBinding

    override val titleResId: Int
        get() = R.string.fragment_buildings_title

    override val navigationItemId: Int
        get() = R.id.nav_none

    lateinit var buildingId: String

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Throws IllegalArgumentException when the arguments or their building_id entry are
        // missing, so the fragment has to be created with that string argument.
        buildingId = requireNotNull(arguments?.getString("building_id"))

        binding = BuildingBinding.inflate(inflater, container, true)

        with(binding.searchEditText) {
            addTextChangedListener(object : TextWatcher {
                // Only this callback acts, so each keystroke rebuilds the room adapter from the
                // field's full current text.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    filterRooms(s.toString())
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun afterTextChanged(s: Editable?) {

                }
            })
        }

        with (binding.recyclerView) {
            layoutManager = LinearLayoutManager(requireContext())
            // The list has no adapter until the first filterRooms call, which comes from a text
            // change or from bindModel.
            adapter = null
        }

        return binding.root
    }

    override fun bindModel(model: BuildingModel) {
        val building = model
        // Resets the room list for the new model using the query the search field currently holds.
        filterRooms(binding.searchEditText.text.toString())

        // A null or empty faculty list hides the whole faculty group.
        if (building.relatedFaculties.isNullOrEmpty()) {
            binding.groupFaculty.visibility = View.GONE
        } else {
            // Clearing first keeps repeated bindModel calls from stacking duplicate faculty rows.
            binding.layoutFaculties.removeAllViews()
            building.relatedFaculties.orEmpty().forEach {
                val facultyBinding = FacultyItemBinding.inflate(LayoutInflater.from(requireContext()), binding.layoutFaculties, false)
                val itemView = facultyBinding.root

                // Faculties with an empty id get no click listener, so their rows stay inert.
                if (it.id.isNotEmpty()) {
                    itemView.setOnClickListener(ClickHandler2(it, this@BuildingFragment, 2))
                }
                facultyBinding.name.text = it.name.formatString()
                val logoUrl = it.logoUrl
                if (logoUrl != null) {
                    facultyBinding.logo.visibility = View.VISIBLE
                    // The loader is built for the first logo, then reused for later rows and later
                    // binds until onDestroy.
                    val loader = picasso ?: Picasso.Builder(requireContext()).build().also { picasso = it }
                    loader.load(logoUrl).into(facultyBinding.logo)
                } else {
                    // INVISIBLE, unlike GONE, keeps the logo's space, so rows without a logo keep
                    // the same layout.
                    facultyBinding.logo.visibility = View.INVISIBLE
                }
                binding.layoutFaculties.addView(itemView)
            }
        }

        binding.apply {
                textViewCampusName.text = building.campusName.formatString()
            // Absent codes become null and are dropped before joining. For example, id "A1" with
            // an empty erpId yields only the formatted id string; when both are empty the joined
            // text is empty, and the visibility check below hides the view.
            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                val buildingIdString = if (building.id.isNotEmpty()) requireContext().getString(R.string.fragment_map_building_id, building.id) else null
                val erpIdString = if (building.erpId.isNotEmpty()) requireContext().getString(R.string.fragment_map_building_erp, building.erpId) else null
                binding.textViewBuildingCodes.text = TextUtils.join(", ", arrayOf(buildingIdString, erpIdString).filterNotNull())
                textViewBuildingCodes.visibility = if (textViewBuildingCodes.text.isNotEmpty()) View.VISIBLE else View.GONE
            } else {
                textViewBuildingCodes.visibility = View.GONE
            }

            textViewBuildingAddress.text = building.postalAddress
            textViewBuildingAddress.visibility = if (building.postalAddress.isNotEmpty()) View.VISIBLE else View.GONE
        }

        if (building.phoneNumbers.isNullOrEmpty()) {
            binding.groupPhones.visibility = View.GONE
        } else {
            binding.layoutPhoneNumbers.removeAllViews()
            // Null entries in the phone list are skipped rather than rendered.
            building.phoneNumbers.orEmpty().filterNotNull().forEach { number ->
                val view = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_common_phone_number, binding.layoutPhoneNumbers, false)
                val phoneBinding = PhoneItemBinding.bind(view)
                view.setOnClickListener(getBuildingClickListener(number, this))
                phoneBinding.textViewPhoneNumber.text = number.number
                phoneBinding.textViewPhoneDescription.text = number.comment.formatComment()
                // The description is shown only when the formatted comment is non-empty.
                phoneBinding.textViewPhoneDescription.visibility = if (phoneBinding.textViewPhoneDescription.text.isNotEmpty()) View.VISIBLE else View.GONE
                binding.layoutPhoneNumbers.addView(view)
            }
        }
    }

    // Lists the rooms whose number contains the query; an empty query lists none.
    private fun filterRooms(query: String) {
        // The query and the room numbers are both lowercased with LocaleSettings.locale, so
        // matching ignores case; e.g. "B1" becomes "b1" and matches room "1B12".
        searchQuery = query.lowercase(LocaleSettings.locale)
        val rooms: List<Room> = if (searchQuery.isEmpty()) {
            emptyList()
        } else {
            // Before any model arrives the value is null, so the list stays empty.
            val building: BuildingModel? = viewModel.modelData.value
            val allRooms: List<Room> = building?.rooms ?: emptyList()
            // Rooms with a null number never match, and the matches are ordered by Room's natural
            // ordering.
            allRooms.filter {
                it.number?.lowercase(LocaleSettings.locale)?.contains(searchQuery) == true
            }.sorted()
        }
        with(binding.recyclerView) {
            // A new adapter replaces the old one on every call rather than updating its data.
            adapter = RoomListAdapter(requireContext(), rooms, BuildingRoomClickHandler(this@BuildingFragment))
        }
    }

    override fun onDestroy() {
        // Shutting down releases the loader, and nulling it means a later bind builds a fresh one.
        picasso?.shutdown()
        picasso = null
        super.onDestroy()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
