/*
 * No-argument callback that launches createTimetableListCoroutine in the wrapped fragment's
 * lifecycle scope; equality and hashing use only the receiver.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment

class AddFromTimetableClickRef(private val receiver: Any?) : () -> Unit {
  public override operator fun invoke() {
    // The receiver must be an AttendanceListFragment, or this cast throws.
    val listFragment: AttendanceListFragment = this.receiver as AttendanceListFragment
    listFragment.lifecycleScope.launch { listFragment.createTimetableListCoroutine() }
  }

  public override fun equals(other: Any?): Boolean {
    return other is AddFromTimetableClickRef && this.receiver == other.receiver
  }

  public override fun hashCode(): Int {
    return this.receiver.hashCode()
  }
}
