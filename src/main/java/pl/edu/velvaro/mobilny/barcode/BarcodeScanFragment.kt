/*
 * Shows a camera preview that continuously decodes QR codes and turns a scanned link into a screen
 * to open. onCreateView inflates the layout, retitles and announces the activity toolbar, marks
 * the scan item in the navigation drawer, limits decoding to QR codes and registers a
 * BarcodeResultCallback built from this fragment. onResume and onPause resume and pause the camera
 * surface along with the fragment. parseDestination accepts only relative links whose _action
 * query names a room or a person, and returns a Destination whose show hands the target fragment
 * to AppUiUtils.showFragment with the parent fragment manager.
 */
package pl.edu.velvaro.mobilny.barcode

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.google.android.material.navigation.NavigationView
import com.google.zxing.BarcodeFormat
import com.journeyapps.barcodescanner.DefaultDecoderFactory
import databinding.BarcodeScanBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import scanner.BarcodeResultCallback
import app.calendar4.AppUiUtils

class BarcodeScanFragment : Fragment() {

    /**
     * Each subclass carries one id and builds its own fragment, passing the id in arguments under
     * its own key: USER_ID for users and room_id for rooms.
     */
    sealed class Destination {

        abstract fun show(scope: Fragment)
        data class User(val id: String): Destination() {

            override fun show(scope: Fragment) {
                UserDisplayFragment().apply {
                    arguments = bundleOf("USER_ID" to this@User.id)
                }.let { AppUiUtils.showFragment(it, scope.parentFragmentManager, false) }
            }
        }

        data class Room(val id: String): Destination() {

            override fun show(scope: Fragment) {
                RoomTimetableFragment().apply {
                    arguments = bundleOf("room_id" to this@Room.id)
                }.let { AppUiUtils.showFragment(it, scope.parentFragmentManager, false) }
            }
        }
    }

    /**
     * Assigned in onCreateView; startDecoding, onResume and onPause all use it, so none of them
     * may run before the view is created.
     */
    lateinit var binding: BarcodeScanBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BarcodeScanBinding.inflate(inflater, container, false)
        setHasOptionsMenu(true)

        activity?.findViewById<Toolbar>(R.id.toolbar)?.let { toolbar ->
            toolbar.setTitle(R.string.scan_qr_code)
            activity?.resources?.getString(R.string.scan_qr_code)?.let { toolbar.announceForAccessibility(it) }
        }
        activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(R.id.nav_scan)

        // Any barcode format other than QR_CODE is not decoded.
        binding.barcodeSurface.setDecoderFactory(DefaultDecoderFactory(listOf(BarcodeFormat.QR_CODE)))
        binding.viewfinderView.setCameraPreview(binding.barcodeSurface)
        // The callback is registered here, while resuming the surface happens separately in
        // onResume.
        startDecoding()
        return binding.root
    }

    fun startDecoding() = with(binding.barcodeSurface) {
        decodeContinuous(BarcodeResultCallback(this@BarcodeScanFragment))
    }

    override fun onResume() {
        super.onResume()
        binding.barcodeSurface.resume()
    }

    override fun onPause() {
        super.onPause()
        binding.barcodeSurface.pause()
    }

    // Maps a scanned link to the screen it points to
    fun parseDestination(contents: String): Destination {
        val uri = Uri.parse(contents)
        // A link with an authority, such as one with a host, is rejected; for example
        // "?_action=katalog2/osoby/pokazOsobe&os_id=5" has none, passes both checks and yields
        // User("5").
        require(uri.authority == null)
        require(uri.isHierarchical)

        // Every rejection, including a failed require or requireNotNull, throws
        // IllegalArgumentException, so a caller needs to catch only that type.
        return when (uri.getQueryParameter("_action")) {
            "katalog2/jednostki/pokazSale" -> {
                // With the Buildings module off, an otherwise valid room link is rejected with the
                // same exception as an unknown one.
                require(FeaturesChecker.isEnabled(Feature.Module.Buildings))
                Destination.Room(requireNotNull(uri.getQueryParameter("sala_id")))
            }
            "katalog2/osoby/pokazOsobe" -> Destination.User(requireNotNull(uri.getQueryParameter("os_id")))
            else -> throw IllegalArgumentException("Unknown path")
        }
    }
}
