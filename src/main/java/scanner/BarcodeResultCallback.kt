package scanner

import com.journeyapps.barcodescanner.BarcodeCallback
import com.journeyapps.barcodescanner.BarcodeResult
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

/**
 * Opens the screen a scanned link points to; codes that are not such links are ignored and
 * scanning goes on.
 */
class BarcodeResultCallback(private val fragment: BarcodeScanFragment) : BarcodeCallback {
    override fun barcodeResult(result: BarcodeResult) {
        val destination = runCatching { fragment.parseDestination(result.text) }.getOrNull() ?: return
        fragment.binding.barcodeSurface.pause()
        destination.show(fragment)
    }
}
