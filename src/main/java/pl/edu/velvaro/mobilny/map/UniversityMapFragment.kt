/*
 * Shows the university's buildings as tinted markers on a Google map and lets the user filter them
 * by faculty, with a bottom sheet of building details. createMainView starts loading the map and
 * waits for the first non-empty layout; renderModel runs only once both the map and that layout
 * are ready, whichever comes last. renderModel fills the markers map and the faculty radio group,
 * and onCheckedChanged then shows or hides markers and moves the camera. Tapping a marker's info
 * window fills the bottom sheet through onInfoWindowClick, and onClick handles the card toggle,
 * faculty rows and phone rows it creates. onDestroyView writes the camera and faculty choice into
 * the arguments, and renderModel reads them back.
 */
package pl.edu.velvaro.mobilny.map

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.graphics.drawable.LayerDrawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap

import app.attendance.AddParticipantClickListener
import app.attendance.MultiActionClickListener
import app.buildings.BuildingModel
import app.calendar4.ViewAnimator
import app.calendar4.dialPhone
import app.calendar4.showAnimated
import databinding.MapFragmentBinding
import listeners.BackKeyListener
import localization.localized as toLocalizedString
import localization.localized as toLocalizedText
import map.MapModuleModel

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.GoogleMapOptions
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.squareup.picasso.Picasso

import java.util.HashMap

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class UniversityMapFragment :
        UsosFragment<MapViewModel, MapModuleModel>(MapViewModel::class),
        OnMapReadyCallback,
        GoogleMap.OnInfoWindowClickListener,
        View.OnClickListener,
        RadioGroup.OnCheckedChangeListener {

    override val titleResId get() = R.string.fragment_map_title

    override val navigationItemId get() = R.id.nav_map

    /**
     * Pull-to-refresh is turned off for this screen.
     */
    override fun isRefreshEnabled() = false

    /**
     * Every model update is passed to renderModel, which does nothing until the map and the layout
     * are both ready.
     */
    override fun bindModel(model: MapModuleModel) = renderModel(model)

    private lateinit var binding: MapFragmentBinding
    /**
     * Has one entry per building from the last render. Buildings without a location map to null,
     * so lookups by building work but no marker is shown. onInfoWindowClick searches the values to
     * find the building behind a tapped marker.
     */
    private lateinit var markers: HashMap<BuildingModel, Marker?>

    private var mapFragment: SupportMapFragment? = null
    /**
     * Null until onMapReady runs. renderModel returns early while it is null.
     */
    private var googleMap: GoogleMap? = null

    /**
     * Drives the details sheet. peekHeight 0 means the collapsed sheet takes no space, and
     * onInfoWindowClick expands it.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>

    /**
     * Set once the root view has a non-zero size. Camera updates built from bounds with padding
     * need a map that has been laid out.
     */
    private var mapReady: Boolean = false

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Advances the generated view id counter before the layout is inflated
        repeat(5) { View.generateViewId() }

        MapFragmentBinding.inflate(inflater, container, false)
                .also {
                    binding = it
                    markers = HashMap()
                    bottomSheetBehavior = BottomSheetBehavior.from(binding.scrollView).apply {
                        peekHeight = 0
                    }

                    // Listens until the first layout with a real size, then removes itself so this
                    // runs once. It renders only if model data has already arrived.
                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            if (binding.root.measuredWidth > 0 && binding.root.measuredHeight > 0) {
                                binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

                                mapReady = true
                                viewModel.modelData.value?.also { renderModel(it) }
                            }
                        }
                    })
                }

        // The map is a child fragment placed in R.id.mapView. onMapReady is called back when the
        // GoogleMap is available.
        mapFragment = SupportMapFragment.newInstance(GoogleMapOptions().zoomControlsEnabled(true))
        childFragmentManager.beginTransaction().replace(R.id.mapView, mapFragment!!).commit()
        mapFragment?.getMapAsync(this)

        return binding.root
    }

    /**
     * Rebuilds all markers and faculty options from the view model's current data. It is called by
     * bindModel, by the layout listener and by onMapReady, so it must tolerate repeated calls.
     */
    fun renderModel(model: MapModuleModel) {
        if (googleMap == null || !mapReady) return

        // Old markers are removed from the map before the map of markers is cleared, so repeated
        // renders do not leave stale markers behind.
        markers.values.forEach { it?.remove() }
        markers.clear()

        // One layer drawable is reused for every building. Each building re-tints the marker layer
        // and turns the whole drawable into a fresh bitmap, so each marker keeps its own colour.
        val markerLayerDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.marker) as LayerDrawable
        val markerDrawable = DrawableCompat.wrap(markerLayerDrawable.findDrawableByLayerId(R.id.itemMarker))

        viewModel.modelData.value!!.buildings.forEach {
            if (it.location != null) {
                DrawableCompat.setTint(markerDrawable, it.markerColor)
                markerLayerDrawable.setDrawableByLayerId(R.id.itemMarker, markerDrawable)

                markers[it] = googleMap!!.addMarker(MarkerOptions().apply {
                    position(LatLng(it.location.latitude.toDouble(), it.location.longitude.toDouble()))
                    title(it.name.toLocalizedString())
                    icon(BitmapDescriptorFactory.fromBitmap(markerLayerDrawable.toBitmap()))
                })
            } else {
                markers[it] = null
            }
        }

        // The first child of the radio group is kept across renders and is the option selected by
        // default.
        val checkedRadioButtonId = binding.radioGroup.getChildAt(0).id
        // With no faculties of the user's own, the filter card is hidden. onCheckedChanged is
        // still called so the markers and camera get their first update.
        if (viewModel.modelData.value!!.myFaculties.isEmpty()) {
            binding.cardView.visibility = View.GONE
            onCheckedChanged(binding.radioGroup, checkedRadioButtonId)
        } else {
            // Removes the faculty buttons from a previous render and keeps only the first child,
            // so faculties are not added twice.
            if (binding.radioGroup.childCount > 1) {
                binding.radioGroup.removeViews(1, binding.radioGroup.childCount - 1)
            }
            viewModel.modelData.value!!.myFaculties.forEach {
                val radioButton =
                        LayoutInflater
                                .from(requireContext())
                                .inflate(R.layout.fragment_survey_radio_button, binding.radioGroup, false) as RadioButton
                // Each faculty button gets a fresh generated id, because RadioGroup tracks its
                // selection by child id.
                radioButton.id = View.generateViewId()
                radioButton.text = it.name.toLocalizedString()

                binding.radioGroup.addView(radioButton)
            }
            binding.radioGroup.setOnCheckedChangeListener(this)
            binding.cardView.visibility = View.VISIBLE
            // The card's tag holds the expanded flag that onClick toggles. It is reset to
            // collapsed on every render.
            binding.cardView.tag = false
            binding.cardView.setOnClickListener(this)
            binding.radioGroup.check(checkedRadioButtonId)
            onCheckedChanged(binding.radioGroup, checkedRadioButtonId)
        }

        // Restores the faculty saved by onDestroyView. The match is made on the button's displayed
        // text, so it works only while the localized name is unchanged.
        arguments?.getString("SELECTED_FACULTY")?.also { facultyName ->
            for (i in 0 until binding.radioGroup.childCount) {
                val child = binding.radioGroup.getChildAt(i) as? TextView
                if (child?.text == facultyName) {
                    binding.radioGroup.check(child.id)
                    onCheckedChanged(binding.radioGroup, child.id)

                    break
                }
            }
        }

        // These keys are written by onDestroyView from the camera position. When they are present
        // the camera returns to where the user left it, overriding the fit done by
        // onCheckedChanged.
        val x = arguments?.getDouble("MAP_X")
        val y = arguments?.getDouble("MAP_Y")
        val zoom = arguments?.getFloat("MAP_ZOOM")
        if (x != null && y != null && zoom != null) {
            googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(x, y), zoom))
        }
    }

    override fun onResume() {
        super.onResume()
        if (view == null) return

        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        requireView().isFocusableInTouchMode = true
        requireView().requestFocus()
        requireView().setOnKeyListener(BackKeyListener(this))
    }

    override fun onMapReady(googleMap: GoogleMap) {
        // Info-window taps go to onInfoWindowClick. The map toolbar is turned off, and the camera
        // starts at a fixed centre at zoom 6, the same view used when no markers can be framed.
        this.googleMap = googleMap.apply {
            setOnInfoWindowClickListener(this@UniversityMapFragment)
            uiSettings.isMapToolbarEnabled = false
            moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6f))
        }

        // If the model arrived before the map, it is rendered now. renderModel still waits for
        // mapReady.
        viewModel.modelData.value?.also { renderModel(it) }
    }

    /**
     * Saves the camera position and the selected faculty's text into a bundle, so renderModel can
     * restore them when the view is created again.
     */
    override fun onDestroyView() {
        val bundle = arguments ?: Bundle()
        googleMap?.cameraPosition?.target?.latitude?.also { bundle.putDouble("MAP_X", it) }
        googleMap?.cameraPosition?.target?.longitude?.also { bundle.putDouble("MAP_Y", it) }
        googleMap?.cameraPosition?.zoom?.also { bundle.putFloat("MAP_ZOOM", it) }

        binding.radioGroup.checkedRadioButtonId.apply {
            if (this != RadioGroup.NO_ID) {
                binding.radioGroup.findViewById<TextView>(this)?.text?.also { bundle.putString(
                    "SELECTED_FACULTY",
                    it.toString()
                ) }
            }
        }

        // Once the fragment manager has saved its state, assigning arguments is not allowed. The
        // existing bundle is therefore updated in place instead of being replaced.
        if (fragmentManager?.isStateSaved == true) {
            // When the arguments are this very bundle the values are already in place
            if (arguments !== bundle) {
                arguments?.clear()
                arguments?.putAll(bundle)
            }
        } else {
            arguments = bundle
        }

        super.onDestroyView()
    }

    /**
     * Finds the building whose marker was tapped by comparing against every value in markers. It
     * fills the bottom sheet, expands it, and returns after the first match.
     */
    override fun onInfoWindowClick(marker: Marker) {
        markers.forEach {
            if (marker == it.value) {
                // Uses the building name when it has one, otherwise the campus name.
                if (it.key.name != null) {
                    binding.textViewCampusName.text = it.key.name.toLocalizedString()
                } else {
                    binding.textViewCampusName.text = it.key.campusName.toLocalizedString()
                }

                if (FeaturesChecker.isEnabled(Feature.ModuleElement.Map.BuildingId)) {
                    // Each code is formatted only when it is non-empty, and empty parts are
                    // dropped before joining. With both codes present the result is two formatted
                    // parts joined by ", ". With one present it is a single part with no
                    // separator. With neither the text is empty and the view is hidden.
                    val buildingId = if (it.key.id.isNotEmpty())
                        requireContext().getString(R.string.fragment_map_building_id, it.key.id)
                    else ""
                    val erpId = if (it.key.erpId.isNotEmpty())
                        requireContext().getString(R.string.fragment_map_building_erp, it.key.erpId)
                    else ""
                    binding.textViewBuildingCodes.text = TextUtils.join(", ", listOf(buildingId, erpId)
                            .filter(String::isNotEmpty))
                    binding.textViewBuildingCodes.visibility =
                        if (binding.textViewBuildingCodes.text.isEmpty()) View.GONE else View.VISIBLE
                } else {
                    binding.textViewBuildingCodes.visibility = View.GONE
                }

                binding.textViewBuildingAddress.text = it.key.postalAddress
                binding.textViewBuildingAddress.visibility = if (it.key.postalAddress == "") View.GONE else View.VISIBLE

                // Rows are rebuilt only when there are numbers. With none, the whole phone group
                // is hidden, so old rows behind it are not seen.
                if (it.key.phoneNumbers!!.isNotEmpty()) {
                    binding.layoutPhoneNumbers.removeAllViews()
                    it.key.phoneNumbers!!.requireNoNulls().forEach { phone ->
                        val phoneView = LayoutInflater.from(requireContext())
                                .inflate(
                                        R.layout.fragment_common_phone_number,
                                        binding.layoutPhoneNumbers,
                                        false
                                )
                        // Each row is handled by onClick under R.id.layoutPhoneNumber. The number
                        // is stored in the tag for dialling.
                        phoneView.setOnClickListener(this)
                        phoneView.findViewById<TextView>(R.id.textViewPhoneNumber).text = phone.number
                        phoneView.findViewById<TextView>(R.id.textViewPhoneDescription)
                                .also { phoneDescriptionView ->
                                    if (phone.comment != null && phone.comment.toLocalizedText().isNotEmpty()) {
                                        phoneDescriptionView.text = phone.comment.toLocalizedText()
                                        phoneDescriptionView.visibility = View.VISIBLE
                                    } else {
                                        phoneDescriptionView.visibility = View.GONE
                                    }
                                }
                        phoneView.tag = phone.number
                        binding.layoutPhoneNumbers.addView(phoneView)
                    }
                    binding.groupPhones.visibility = View.VISIBLE
                } else {
                    binding.groupPhones.visibility = View.GONE
                }

                if (it.key.relatedFaculties!!.isNotEmpty()) {
                    binding.layoutFaculties.removeAllViews()
                    it.key.relatedFaculties!!.forEach { faculty ->
                        val facultyView = LayoutInflater.from(requireContext())
                                .inflate(
                                        R.layout.fragment_map_faculty,
                                        binding.layoutFaculties,
                                        false
                                )
                        facultyView.setOnClickListener(this)
                        // The faculty id in the tag is what onClick reads to open the unit screen.
                        facultyView.tag = faculty.id
                        facultyView.findViewById<TextView>(R.id.textViewFacultyName).text =
                                faculty.name.toLocalizedString()
                        val facultyImageView = facultyView.findViewById<View>(R.id.imageViewFaculty) as ImageView
                        // With a logo URL, the image is loaded through the shared Picasso
                        // instance. Without one, the image is made INVISIBLE rather than GONE, so
                        // it keeps its space and the row stays aligned.
                        faculty.logoUrl?.also { logoUrl ->
                            facultyImageView.visibility = View.VISIBLE
                            sharedPicasso(requireContext().applicationContext).load(logoUrl).into(facultyImageView)
                        } ?: kotlin.run {
                            facultyImageView.visibility = View.INVISIBLE
                        }
                        binding.layoutFaculties.addView(facultyView)
                    }
                    binding.groupFaculty.visibility = View.VISIBLE
                } else {
                    binding.groupFaculty.visibility = View.GONE
                }

                // The navigate action is offered only for buildings that have a location.
                // INVISIBLE keeps the button's space in the row.
                if (it.key.location != null) {
                    binding.buttonNavigate.setOnClickListener(
                            AddParticipantClickListener(
                                    it.key,
                                    this,
                                    3
                            )
                    )
                    binding.buttonNavigate.visibility = View.VISIBLE
                } else {
                    binding.buttonNavigate.visibility = View.INVISIBLE
                }

                // Details need a building id and the Buildings module to be enabled. Otherwise the
                // clickable field loses its listener, so it does nothing for this building.
                if (it.key.id.isNotEmpty() && FeaturesChecker.isEnabled(Feature.Module.Buildings)) {
                    listOf(binding.buttonDetails, binding.clickableFieldBuilding)
                            .forEach { view ->
                                view.setOnClickListener(
                                        MultiActionClickListener(
                                                it.key,
                                                this,
                                                4
                                        )
                                )
                            }
                    binding.buttonDetails.visibility = View.VISIBLE
                } else {
                    binding.clickableFieldBuilding.setOnClickListener(null)
                    binding.buttonDetails.visibility = View.INVISIBLE
                }

                val buttons = listOf(binding.buttonNavigate, binding.buttonDetails)
                // If neither action button ends up visible, the whole button row is removed from
                // the layout.
                if (buttons.all { button -> button.visibility != View.VISIBLE }) {
                    binding.groupButtons.visibility = View.GONE
                } else {
                    binding.groupButtons.visibility = View.VISIBLE
                }

                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED

                return
            }
        }
    }

    /**
     * Shows the chosen option's text on the card, sets which markers are visible, and moves the
     * camera to fit them. renderModel calls it directly, as does the radio group when the user
     * changes the selection.
     */
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val radioButton = group.findViewById<RadioButton>(group.checkedRadioButtonId)
        binding.textViewFacultyText.text = radioButton.text

        // Collects the ids of buildings whose related faculties include a name equal to the chosen
        // button's text. These are the buildings whose markers stay visible.
        val faculties: List<String> = viewModel.modelData.value!!.buildings.asSequence()
                .filter {
                    it.relatedFaculties?.map { faculty -> faculty.name.toLocalizedString() }
                            ?.contains(radioButton.text) ?: false
                }
                .map { it.id }
                .toList()

        // acc records whether any position went into the builder. Building bounds with nothing
        // included fails, so the fixed default view is used instead.
        var acc = false
        val builder = LatLngBounds.Builder()
        if (group.checkedRadioButtonId == R.id.radioButtonUniversity) {
            markers.values.forEach { marker ->
                marker?.isVisible = true
                marker?.position?.also { builder.include(it) }
            }

            // With the university option, bounds are used whenever any marker exists.
            acc = markers.values.any { marker -> marker != null }
        } else {
            // Any other option shows only the markers of matching buildings. A matching building
            // without a marker adds nothing to the bounds.
            markers.forEach { marker ->
                if (faculties.contains(marker.key.id)) {
                    marker.value?.isVisible = true
                    marker.value?.position?.also {
                        builder.include(it)
                        acc = true
                    }
                } else {
                    marker.value?.isVisible = false
                }
            }
        }

        val update = if (acc) {
            // The bounds are drawn with 16 pixels of padding. This is why renderModel waits for
            // mapReady before any camera update.
            CameraUpdateFactory.newLatLngBounds(builder.build(), 16)
        } else {
            CameraUpdateFactory.newLatLngZoom(LatLng(52.0, 20.0), 6f)
        }

        googleMap?.moveCamera(update)

        // When exactly one building matches, the bounds shrink to a single point and fit very
        // close. The extra animated zoom-out widens the view by one level.
        if (faculties.size == 1) {
            googleMap
                    ?.animateCamera(CameraUpdateFactory.zoomOut())
        }

        // A selection change closes the faculty list if it is open. performClick routes through
        // onClick, which flips the tag back.
        if (binding.cardView.tag == true) {
            binding.cardView.performClick()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cardView -> {
                // A null tag counts as collapsed, so the first click expands the list.
                val isExpanded = v.tag as Boolean?
                binding.facultiesListScrollView.animate().setListener(null)
                // Clicks are blocked until the current animation's end callback turns them back
                // on, so two toggles cannot overlap.
                v.isClickable = false
                binding.imageViewArrow.animate().rotationBy(180f).start()
                if (isExpanded == true) {
                    // Collapsing fades the list out, then hides it and resets its height to wrap
                    // content, ready for the next expand.
                    binding.facultiesListScrollView.animate().alpha(0f).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            binding.facultiesListScrollView.visibility = View.GONE
                            binding.facultiesListScrollView.layoutParams = binding.facultiesListScrollView.layoutParams.apply {
                                height = ViewGroup.LayoutParams.WRAP_CONTENT
                            }
                            v.isClickable = true
                        }
                    }).start()
                } else {
                    // Expanding starts from a transparent visible list. When the expansion ends,
                    // the list fades in and both views return to wrap-content height.
                    ViewAnimator.expand(
                        binding.facultiesListScrollView,
                        binding.cardView,
                        300,
                        object : AnimatorListenerAdapter() {
                            override fun onAnimationStart(animation: Animator) {
                                binding.facultiesListScrollView.visibility = View.VISIBLE
                                binding.facultiesListScrollView.alpha = 0f
                            }

                            override fun onAnimationEnd(animation: Animator) {
                                binding.facultiesListScrollView.animate().alpha(1f).start()
                                binding.facultiesListScrollView.layoutParams = binding.facultiesListScrollView.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                binding.cardView.layoutParams = binding.cardView.layoutParams.apply {
                                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                                }
                                v.isClickable = true
                            }
                        }
                    )
                }
                // Flips the expanded flag, and turns null into true.
                v.tag = isExpanded?.let { !it } ?: true
            }

            // Faculty rows are made in onInfoWindowClick with the faculty id in their tag. A
            // non-empty id opens that unit's screen.
            R.id.layoutFaculty -> {
                val unitId = v.tag as String
                if (!unitId.isNullOrEmpty()) {
                    UnitFragment()
                            .apply {
                                arguments = Bundle().apply {
                                    putString(
                                            "UNIT_ID",
                                            unitId
                                    )
                                }
                            }
                            .also {
                                it.showAnimated(parentFragmentManager)
                            }
                }
            }

            // Phone rows carry their number in the tag. An empty number is ignored.
            R.id.layoutPhoneNumber -> {
                val phoneNumber = v.tag as String
                if (phoneNumber.isNotEmpty()) {
                    dialPhone(phoneNumber, requireContext())
                }
            }
        }
    }

    companion object {
        /**
         * One Picasso instance is shared by all instances of this fragment and is created on first
         * use.
         */
        private var picasso: Picasso? = null

        /**
         * Builds from the application context, so the cached instance does not hold on to an
         * activity. The lock makes concurrent first calls build only one instance.
         */
        private fun sharedPicasso(applicationContext: Context): Picasso = synchronized(this) {
            picasso ?: Picasso.Builder(applicationContext).build().also { picasso = it }
        }
    }
}
