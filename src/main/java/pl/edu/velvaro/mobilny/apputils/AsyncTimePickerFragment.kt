/*
 * Bridges a 24-hour system time picker to a coroutine: the caller sets continuation first, picking
 * a time resumes it with an hour-minute pair, and cancelling resumes it with
 * DatePickCancelledException.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import app.calendar4.DatePickCancelledException
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AsyncTimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {

    lateinit var continuation: Continuation<Pair<Int, Int>>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The picker always opens on the current time, since nothing sets an initial value.
        val usedCalendar = Calendar.getInstance()
        val hour = usedCalendar.get(Calendar.HOUR_OF_DAY)
        val minute = usedCalendar.get(Calendar.MINUTE)

        return TimePickerDialog(requireContext(), this, hour, minute, true)
    }

    override fun onCancel(dialog: DialogInterface) {
        runCatching {
            continuation.resumeWithException(DatePickCancelledException())
        }
    }

    override fun onTimeSet(picker: TimePicker?, hourOfDay: Int, minute: Int) {
        runCatching {
            // Values are 24-hour, so 2:30 PM arrives as 14 to 30; errors from resuming are
            // swallowed.
            continuation.resume(hourOfDay to minute)
        }
    }
}
