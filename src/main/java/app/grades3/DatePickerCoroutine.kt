/*
 * Shows a date picker dialog from a suspending call and passes the picked day to onDateChanged as
 * an ISO date string, or null when no date results.
 */
package app.grades3

import app.calendar4.formatIsoDate
import app.calendar4.parseCalendarWithFormats
import pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment
import androidx.fragment.app.Fragment
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine

suspend fun datePickerCoroutine(
    defaultDate: String?,
    onDateChanged: (String?) -> Unit,
    fragment: Fragment
) {
    val initial = defaultDate?.let { it.parseCalendarWithFormats(listOf("yyyy-MM-dd")) }

    // If the picker resumes with an exception, the parsed default is kept, so a failed pick
    // reports the starting date again.
    val selected = runCatching {
        suspendCoroutine<Calendar?> { cont ->
            AsyncDatePickerFragment().also {
                it.initialDate = initial
                it.continuation = cont
            }.show(fragment.parentFragmentManager, "datePickerDialog")
        }
    }.getOrElse { initial }

    onDateChanged(selected?.time?.formatIsoDate())
}
