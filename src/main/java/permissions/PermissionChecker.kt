/*
 * Requests one runtime permission from a coroutine. request adds a view-less RequestFragment once
 * the lifecycle is started, asks through it and suspends until the fragment's answer completes. It
 * then maps the outcome to a PermissionResult and removes the fragment. isGranted checks against
 * the application context without showing anything.
 */
package permissions

import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.withStarted
import kotlinx.coroutines.CompletableDeferred
import pl.edu.velvaro.mobilny.MusosApplication

/**
 * Checks and requests runtime permissions.
 */
object PermissionChecker {
    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(MusosApplication.application(), permission) ==
                PackageManager.PERMISSION_GRANTED

    /**
     * Asks the user for [permission] once the [lifecycle] is started, and waits for the answer.
     */
    suspend fun request(fm: FragmentManager, lifecycle: Lifecycle, permission: String): PermissionResult {
        // Already granted: no fragment is added and no dialog is shown.
        if (isGranted(permission)) return PermissionResult.Granted
        val fragment = lifecycle.withStarted {
            RequestFragment().also {
                // commitNow attaches the fragment synchronously, since requestPermissions needs it
                // attached to a host.
                fm.beginTransaction().add(it, TAG).commitNow()
                @Suppress("DEPRECATION")
                it.requestPermissions(arrayOf(permission), REQUEST_CODE)
            }
        }
        try {
            val granted = fragment.answer.await()
            return when {
                granted -> PermissionResult.Granted
                // After a refusal, a true rationale flag means asking again is still possible;
                // false is read as final.
                fragment.shouldShowRequestPermissionRationale(permission) -> PermissionResult.Denied.ShouldShowRationale
                else -> PermissionResult.Denied.PermanentlyDenied
            }
        } finally {
            // Runs on success, error or cancellation. Allowing state loss keeps the removal from
            // throwing after the host has saved its state.
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
    }

    private const val TAG = "PermissionChecker"
    private const val REQUEST_CODE = 1

    /** A fragment without a view that receives the permission answer. */
    class RequestFragment : Fragment() {
        val answer = CompletableDeferred<Boolean>()

        @Deprecated("Deprecated in Java")
        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // An empty result array counts as refused.
            answer.complete(grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED)
        }
    }
}
