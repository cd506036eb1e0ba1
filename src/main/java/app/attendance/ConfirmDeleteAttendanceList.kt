/*
 * Shows a set of labelled options and starts deleting an attendance list only when the chosen key
 * equals the given zero value. The delete flow then asks for its own confirmation, so the user
 * confirms twice.
 */
package app.attendance

import androidx.lifecycle.lifecycleScope
import app.calendar4.selectOption
import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

suspend fun ConfirmDeleteAttendanceList(
    fragment: AttendanceListFragment,
    keyValuePairs: List<Pair<String, String>>,
    zero: String,
    attendanceList: AttendanceList
) {
    // Options are shown by their labels (second) and answered with their keys (first)
    val confirmationAnswer = fragment.parentFragmentManager.selectOption(
        "",
        keyValuePairs.map { it.second }.toTypedArray(),
        keyValuePairs.map { it.first }.toTypedArray()
    )

    // Any other answer leaves the list untouched.
    if (confirmationAnswer == zero) {
        // The deletion waits until the fragment's lifecycle is at least resumed.
        fragment.lifecycleScope.launchWhenResumed {
            DeleteAttendanceList(fragment, attendanceList)
        }
    }
}
