/*
 * Opens an AttendanceFragment for the clicked AttendanceList. Its arguments carry the list
 * together with the wrapped fragment's course unit, class type and group id. The new fragment is
 * shown through the parent fragment manager, and equality depends only on the receiver.
 */
package app.attendance

import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class ItemClickRef(private val receiver: Any?) : (AttendanceList) -> Unit {
  public override operator fun invoke(list: AttendanceList) {
    val listFragment: AttendanceListFragment = this.receiver as AttendanceListFragment
    val fragment: AttendanceFragment = AttendanceFragment()
    // The argument keys are plain string literals, so the opened fragment must read these exact
    // names.
    fragment.arguments = BundleBuilder.build(
      "list" to list,
      "course_unit" to listFragment.courseUnit,
      "classtype_name" to listFragment.langDict,
      "group_id" to listFragment.attendanceParams,
    )
    AppUiUtils.showFragment(fragment, listFragment.getParentFragmentManager(), false)
  }

  public override fun equals(other: Any?): Boolean {
    return other is ItemClickRef && this.receiver == other.receiver
  }

  public override fun hashCode(): Int {
    return this.receiver.hashCode()
  }
}
