/*
 * Suspend action for the main activity that shows the barcode scanner when requestCameraPermission
 * returns true, then closes the navigation drawer in either case.
 */
package app.ui2

import app.calendar4.AppUiUtils
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.barcode.BarcodeScanFragment

class BarcodeScanLambda(private val me: MainActivity) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    if (me.requestCameraPermission()) {
      val fragment = BarcodeScanFragment()
      AppUiUtils.showFragment(fragment, me.supportFragmentManager)
    }
    me.drawer.closeDrawers()
  }
}
