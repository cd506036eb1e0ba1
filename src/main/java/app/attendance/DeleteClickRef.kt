/*
 * Callback that, given an AttendanceList, runs DeleteAttendanceList for the wrapped fragment once
 * its lifecycle is at least resumed. Equality and hashing follow the receiver only, so two
 * wrappers of one fragment compare equal.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class DeleteClickRef(private val receiver: Any?) : (AttendanceList) -> Unit {
  public override operator fun invoke(list: AttendanceList) {
    val listFragment: AttendanceListFragment = this.receiver as AttendanceListFragment
    listFragment.lifecycleScope.launchWhenResumed { DeleteAttendanceList(listFragment, list) }
  }

  public override fun equals(other: Any?): Boolean {
    return other is DeleteClickRef && this.receiver == other.receiver
  }

  public override fun hashCode(): Int {
    return this.receiver.hashCode()
  }
}
