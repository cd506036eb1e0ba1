/*
 * Bridges a system date picker to a coroutine: the caller sets continuation before showing the
 * dialog, choosing a date resumes it with a Calendar, and cancelling resumes it with
 * DatePickCancelledException.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.calendar4.DatePickCancelledException
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AsyncDatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {

    lateinit var continuation: Continuation<Calendar>
    var initialDate: Calendar? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val usedCalendar = initialDate ?: Calendar.getInstance()
        val year = usedCalendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based like the picker's month argument, so March passes through
        // as 2 with no conversion.
        val month = usedCalendar.get(Calendar.MONTH)
        val day = usedCalendar.get(Calendar.DAY_OF_MONTH)

        return DatePickerDialog(requireContext(), this, year, month, day)
    }

    override fun onCancel(dialog: DialogInterface) {
        // runCatching swallows any failure here, including an unset lateinit continuation.
        runCatching {
            continuation.resumeWithException(DatePickCancelledException())
        }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
        // Only the date fields are replaced, so the result keeps the current time of day.
        val date = Calendar.getInstance()
        date.set(Calendar.YEAR, year)
        date.set(Calendar.MONTH, month)
        date.set(Calendar.DAY_OF_MONTH, dayOfMonth)

        runCatching {
            continuation.resume(date)
        }
    }
}
