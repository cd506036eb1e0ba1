/*
 * No-argument callback that opens AttendanceSummaryFragment for the wrapped fragment's group. It
 * passes attendanceParams under the group_id key and shows the fragment through the parent
 * fragment manager. Equality and hashing depend only on the receiver, and a null receiver hashes
 * to 0.
 */
package app.attendance

import android.os.Bundle
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceSummaryFragment

class SummaryClickRef(private val receiver: Any?) : () -> Unit {
  public override operator fun invoke() {
    val listFragment: AttendanceListFragment = this.receiver as AttendanceListFragment
    val fragment: AttendanceSummaryFragment = AttendanceSummaryFragment()
    val bundle: Bundle? = BundleBuilder.build("group_id" to listFragment.attendanceParams)
    fragment.arguments = bundle
    AppUiUtils.showFragment(fragment, listFragment.getParentFragmentManager(), false)
  }

  public override fun equals(other: Any?): Boolean {
    return other is SummaryClickRef && this.receiver == other.receiver
  }

  public override fun hashCode(): Int {
    return this.receiver.hashCode()
  }
}
