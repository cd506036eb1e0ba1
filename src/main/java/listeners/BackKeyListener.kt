package listeners

import android.view.KeyEvent
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import pl.edu.velvaro.mobilny.map.UniversityMapFragment

/**
 * Back on the map closes an open building sheet first; with the sheet closed the key goes on to
 * the activity.
 */
class BackKeyListener(private val fragment: UniversityMapFragment) : View.OnKeyListener {
    override fun onKey(v: View, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        val sheet = fragment.bottomSheetBehavior
        if (sheet.state == BottomSheetBehavior.STATE_COLLAPSED || sheet.state == BottomSheetBehavior.STATE_HIDDEN) {
            return false
        }
        if (event.action == KeyEvent.ACTION_UP) {
            sheet.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return true
    }
}
