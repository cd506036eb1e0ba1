/*
 * Long-click callback that asks for confirmation before an attendance list is deleted. It builds
 * two choices keyed DELETE and CANCEL, each with a localized label. Once the fragment is resumed
 * it hands them to ConfirmDeleteAttendanceList, together with the DELETE key and the list.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class LongClickRef(private val receiver: Any?) : (AttendanceList) -> Unit {
  public override operator fun invoke(list: AttendanceList) {
    val listFragment: AttendanceListFragment = this.receiver as AttendanceListFragment
    val attendanceDeleteItem: Pair<String, String> =
      "DELETE" to listFragment.requireContext().getString(R.string.attendance_list_delete)
    val cancel: Pair<String, String> =
      "CANCEL" to listFragment.requireContext().getString(R.string.cancel)
    // With launchWhenResumed the block runs only while the fragment is at least resumed and is
    // suspended whenever it drops below.
    listFragment.lifecycleScope.launchWhenResumed { ConfirmDeleteAttendanceList(
      listFragment,
      listOf(attendanceDeleteItem, cancel),
      "DELETE",
      list
    ) }
  }

  public override fun equals(other: Any?): Boolean {
    return other is LongClickRef && this.receiver == other.receiver
  }

  public override fun hashCode(): Int {
    return this.receiver.hashCode()
  }
}
