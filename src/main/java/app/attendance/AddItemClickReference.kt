/*
 * Adapts an AttendanceListFragment to a no-argument function by casting the stored receiver on
 * every call.
 */
package app.attendance

import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

/** Bound reference to [AttendanceListFragment.onAddItemClick]. */
class AddItemClickReference(private val receiver: Any?) : () -> Unit {

    override fun invoke() {
        (receiver as AttendanceListFragment).onAddItemClick()
    }
}
