/*
 * Loads one attendance list and orders its students by last name, then by first name, using a
 * collator for the user's chosen locale. Students with a recorded attendance mode are grouped by
 * that mode. Students without one are numbered in sorted order. The model also stores the time it
 * was built.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.AttendanceListModel
import app.attendance.FirstNameCollationKey as FirstNameKey
import app.attendance.LastNameCollationKey as LastNameKey
import app.model.academic.UserModel
import app.prefs.LocaleSettings
import time.Clock
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.usosapi.getAttendance
import java.text.Collator

class AttendanceViewModel(arguments: Bundle) : UsosViewModel<AttendanceListModel>(arguments) {

    val list = requireNotNull(arguments.getSerializable("list")) as AttendanceList

    override suspend fun createModel(): AttendanceListModel {
        val attendance = getAttendance(list.id)
        val collator = Collator.getInstance(LocaleSettings.locale)
        // The order of the keys sets the priority: last names are compared first, and first names
        // only break ties.
        val keys = arrayOf(LastNameKey(collator), FirstNameKey(collator))
        val sorted = attendance.sortedWith(compareBy(*keys))
        // partition keeps the sorted order, so each group below stays alphabetical.
        val (attended, absent) = sorted.partition { it.attendanceMode != null }
        // The non-null assertion relies on the partition above, because only records that have a
        // mode reach this line.
        val map = attended.groupBy({ it.attendanceMode!! }, { UserModel.factory.create(it.student) })
        // Numbering starts at 1, so three students with no mode become keys 1, 2 and 3 in name
        // order.
        val without = absent.withIndex().associate { (i, att) -> (i+1) to UserModel.factory.create(att.student) }
        return AttendanceListModel(list, map, without, Clock.now())
    }

    override val isPersistent: Boolean get() {
        return false
    }

}
