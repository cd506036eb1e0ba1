/*
 * Suspends until a runtime permission is settled and returns whether it is granted. From API 23 it
 * loops: it returns once the permission is held, otherwise requests it through PermissionChecker
 * using the fragment's parent fragment manager and lifecycle. A grant or permanent denial ends the
 * loop with the current grant state. requireActivity throws if the fragment is not attached.
 */
package app.meetings

import android.os.Build
import app.calendar4.logIfEnabled
import permissions.PermissionChecker
import permissions.PermissionResult
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment

suspend fun MeetingsCartFragment.askForPermission(permission: String): Boolean {
    val activity = requireActivity()
    val fm = parentFragmentManager
    val lifecycle = lifecycle

    // Below API 23 only the current grant state is returned
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
        return PermissionChecker.isGranted(permission)

    // Keep requesting the permission unless it has been explicitly rejected
    var numFailures = 0
    val shouldExplainPermission = false
    // Only a grant or a permanent denial leaves the loop; a denial with rationale falls through,
    // so the next pass requests again.
    while (true) {
        if (PermissionChecker.isGranted(permission))
            return PermissionChecker.isGranted(permission)

        if (numFailures <= 0 && !shouldExplainPermission) {
            activity.shouldShowRequestPermissionRationale(permission)
        }

        // Request the permission
        val result = PermissionChecker.request(
            fm = fm,
            lifecycle = lifecycle,
            permission = permission,
        )
        numFailures++

        when (result) {
            PermissionResult.Granted -> {
                return PermissionChecker.isGranted(permission)
            }

            is PermissionResult.Denied.ShouldShowRationale -> {
            }

            // No further requests are made; log and give up
            is PermissionResult.Denied.PermanentlyDenied -> {
                logIfEnabled(
                    MeetingsCartFragment::class.qualifiedName ?: "Mobile USOS",
                    "return from $permission",
                    false
                )
                return PermissionChecker.isGranted(permission)
            }
        }
    } // while
}
