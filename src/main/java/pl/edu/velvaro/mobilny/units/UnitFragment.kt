/*
 * Shows one unit from the view model. createMainView puts an empty map fragment into the layout,
 * and each bindModel clears and refills the phone rows, the building rows and the map markers.
 * Only buildings with a location are drawn on the map, and the camera centres on the first of
 * them.
 */
package pl.edu.velvaro.mobilny.units

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import app.calendar4.dialPhone
import app.groups.ui.NavigationClickListener
import app.model.organization.UnitFragmentTouchListener
import app.model.organization.UnitModel
import bindings.PhoneItemBinding
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.FragmentUnitBinding
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * A unit's page: name, logo and address, phone numbers, and its buildings as a list and on a map.
 * Reads "UNIT_ID".
 */
class UnitFragment : UsosFragment<UnitViewModel, UnitModel>(UnitViewModel::class) {
    lateinit var binding: FragmentUnitBinding
    /**
     * Created once in createMainView; bindModel asks it for the map each time, so the markers are
     * redrawn on every bind.
     */
    private lateinit var mapFragment: SupportMapFragment

    override val titleResId = R.string.fragment_unit_title
    override val navigationItemId = R.id.nav_none

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentUnitBinding.inflate(inflater, container, false)
        mapFragment = SupportMapFragment.newInstance()
        childFragmentManager.beginTransaction().replace(R.id.mapContainer, mapFragment).commit()
        // The overlay keeps the scroll view from taking drags meant for the map.
        binding.mapTouchOverlay.setOnTouchListener(UnitFragmentTouchListener(this))
        return binding.root
    }

    override fun bindModel(model: UnitModel) {
        binding.unitView.setUnit(model)

        // Rows are removed first so that a rebind replaces them instead of adding a second set.
        binding.layoutPhoneNumbers.removeAllViews()
        // Each phone row is inflated straight into the layout. Its description is hidden when
        // empty, and a tap dials the number or does nothing when the number is null.
        model.phoneNumbers.forEach { phone ->
            PhoneItemBinding.inflate(layoutInflater, binding.layoutPhoneNumbers, true).apply {
                textViewPhoneNumber.text = phone.number
                textViewPhoneDescription.text = phone.comment
                textViewPhoneDescription.isVisible = !phone.comment.isNullOrEmpty()
                root.setOnClickListener { phone.number?.let { dialPhone(it, context) } }
            }
        }

        val buildings = model.buildings.orEmpty()
        binding.layoutBuildings.removeAllViews()
        buildings.forEach { building ->
            layoutInflater.inflate(R.layout.fragment_user_info_faculties, binding.layoutBuildings, false).apply {
                findViewById<TextView>(R.id.textViewPrimary).text = building.name.localized()
                // A blank campus name is turned into null, so only the address shows, without a
                // leading comma.
                findViewById<TextView>(R.id.textViewSecondary).text =
                    listOfNotNull(building.campusName.localized().ifEmpty { null }, building.postalAddress).joinToString(", ")
                // The faculty row layout is reused, so its logo view is hidden and the row is
                // added by hand.
                findViewById<ImageView>(R.id.imageViewFaculty).isVisible = false
                setOnClickListener(NavigationClickListener(building, this@UnitFragment, 6))
                binding.layoutBuildings.addView(this)
            }
        }

        val located = buildings.filter { it.location != null }
        // With no located building the map is hidden, yet the async callback still clears the old
        // markers.
        binding.layoutMap.isVisible = located.isNotEmpty()
        mapFragment.getMapAsync { map ->
            map.clear()
            located.forEach { building ->
                val hsv = FloatArray(3).also { Color.colorToHSV(building.markerColor, it) }
                // location is non-null here because located keeps only buildings that have one.
                map.addMarker(MarkerOptions()
                    .position(LatLng(building.location!!.latitude.toDouble(), building.location.longitude.toDouble()))
                    .title(building.name.localized())
                    .icon(BitmapDescriptorFactory.defaultMarker(hsv[0])))
            }
            located.firstOrNull()?.location?.let {
                map.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(it.latitude.toDouble(), it.longitude.toDouble()), 15f))
            }
        }
    }
}
