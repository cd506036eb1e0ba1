/*
 * Lists calendar titles in an AlertDialog for a coroutine to await; item clicks go to
 * CalendarSelectionClickListener with this fragment, and dismissing the list resumes with null.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import app.calendar4.CalendarSelectionClickListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import pl.edu.aps.mobilny.R

class CalendarSelectionDialog(
    val continuation: Continuation<String?>? = null,
    private val titles: Array<String> = arrayOf(),
    val ids: Array<String> = arrayOf()
) : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(activity)
            .setTitle(getString(R.string.fragment_group_meetings_select_calendar))
            .setItems(titles, CalendarSelectionClickListener(this))
            .create()

    override fun onCancel(dialog: DialogInterface) {
        runCatching {
            // Null means no calendar was chosen; runCatching drops any error from resuming.
            continuation?.resume(null)
        }
    }

    companion object {
        const val RESULT_NONE = 0
    }
}
