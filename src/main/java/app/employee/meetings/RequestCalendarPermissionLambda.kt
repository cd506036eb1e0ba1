/*
 * Requests one runtime permission for the dates fragment and reports whether it ends up granted.
 * From API 23 on, it requests through PermissionChecker in a loop until the permission is granted
 * or comes back PermanentlyDenied, and then returns the current grant state.
 */
package app.employee.meetings

import android.os.Build
import app.calendar4.logIfEnabled
import permissions.PermissionChecker
import permissions.PermissionResult
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment

suspend fun requestCalendarPermissionLambda(
    hostFragment: MeetingDatesFragment,
    permission: String
): Boolean {
    val activity = hostFragment.requireActivity()
    val fm = hostFragment.parentFragmentManager
    val lifecycle = hostFragment.lifecycle
    // Before API 23, permissions are granted at install time, so only the current state is
    // checked.
    if (Build.VERSION.SDK_INT < 23)
        return PermissionChecker.isGranted(permission)
    var attempts = 0
    val defaultAppSettingsVisited = false
    // Asks again until the permission is granted or permanently denied
    while (!PermissionChecker.isGranted(permission)) {
        if (attempts <= 0 && !defaultAppSettingsVisited) {
            activity.shouldShowRequestPermissionRationale(permission)
        }
        // A ShouldShowRationale denial, or any result not matched below, falls through, so the
        // loop requests again.
        val result = PermissionChecker.request(fm, lifecycle, permission)
        attempts++
        when (result) {
            PermissionResult.Granted -> return PermissionChecker.isGranted(permission)
            is PermissionResult.Denied.ShouldShowRationale -> {
            }
            is PermissionResult.Denied.PermanentlyDenied -> {
                logIfEnabled(
                    MeetingDatesFragment::class.qualifiedName ?: "Campus App",
                    "return from $permission",
                    false
                )
                // Permanent denial is logged and ends the loop instead of asking again.
                return PermissionChecker.isGranted(permission)
            }
            else -> {
            }
        }
    }
    return PermissionChecker.isGranted(permission)
}
