/*
 * Offers a titled list of options for a coroutine to await; taps go to MultiActionClickListener,
 * which gets this fragment, and dismissing the list resumes with null.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.calendar4.MultiActionClickListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class SelectionDialog(
    val continuation: Continuation<String?>? = null,
    private val title: String = "",
    private val options: Array<String> = arrayOf(),
    val optionsIds: Array<String> = arrayOf()
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setItems(options, MultiActionClickListener(this, 0))
            .create()

    override fun onCancel(dialog: DialogInterface) {
        runCatching {
            continuation?.resume(null)
        }
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
