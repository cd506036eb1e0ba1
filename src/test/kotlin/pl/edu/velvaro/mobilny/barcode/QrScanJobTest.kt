/*
 * Checks that a scanned QR link opens the screen it names. scan shows a new BarcodeScanFragment,
 * waits until it is the current screen with its view, passes a QR result carrying the link to
 * BarcodeResultCallback, then waits until another screen has replaced the scanner. The test checks
 * which fragment opened and waits for its text.
 */
package pl.edu.velvaro.mobilny.barcode

import app.calendar4.AppUiUtils
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pl.edu.velvaro.mobilny.AppDriver
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.MusosApplication
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import scanner.BarcodeResultCallback

/** The QR scan (off in Feature.kt, opened directly): a scanned person or room link opens that person or room. */
@RunWith(RobolectricTestRunner::class)
@Config(application = MusosApplication::class)
class QrScanJobTest {
    private val app = AppDriver()

    @After
    fun stopServer() = app.stop()

    @Test
    fun scannedLinksOpenThePersonAndTheRoom() {
        val main = app.signIn("anna")
        // A person link with os_id 2001, which opens Kowalski's page.
        scan(main, "?_action=katalog2/osoby/pokazOsobe&os_id=2001")
        assertTrue(app.screen(main) is UserDisplayFragment)
        app.waitForScreen(main, "scan-person") { it.contains("Kowalski") }
        // A room link with sala_id R205, which opens the room's timetable showing "205".
        scan(main, "?_action=katalog2/jednostki/pokazSale&sala_id=R205")
        assertTrue(app.screen(main) is RoomTimetableFragment)
        app.waitForScreen(main, "scan-room") { it.contains("205") }
    }

    private fun scan(main: MainActivity, link: String) {
        val scanner = BarcodeScanFragment()
        AppUiUtils.showFragment(scanner, main.supportFragmentManager)
        // The result is delivered only once the scanner is current and has a view.
        app.idleUntil { app.screen(main) === scanner && scanner.view != null }
        // The ZXing result holds only the link text and the QR format, with no raw bytes or
        // points.
        BarcodeResultCallback(scanner).barcodeResult(BarcodeResult(Result(link, null, null, BarcodeFormat.QR_CODE), null))
        // Identity comparison: the wait ends when any other fragment becomes current.
        app.idleUntil { app.screen(main) !== scanner }
    }
}
