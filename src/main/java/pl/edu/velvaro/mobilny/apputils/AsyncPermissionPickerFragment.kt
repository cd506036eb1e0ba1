/*
 * Asks a yes/no question in an AlertDialog and delivers the answer to an optional coroutine
 * continuation; both button listeners receive this fragment, and dismissing without a button
 * resumes with false.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.calendar4.NegativeButtonListener
import app.calendar4.PositiveButtonListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import pl.edu.aps.mobilny.R

class AsyncPermissionPickerFragment(
    val continuation: Continuation<Boolean>? = null,
    private val message: String = ""
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setMessage(message)
            .setPositiveButton(getString(R.string.yes), PositiveButtonListener(this))
            .setNegativeButton(getString(R.string.no), NegativeButtonListener(this))
            .create()

    override fun onCancel(dialog: DialogInterface) {
        runCatching {
            // The safe call makes cancelling a no-op without a continuation, and runCatching drops
            // any error thrown by resuming.
            continuation?.resume(false)
        }
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
