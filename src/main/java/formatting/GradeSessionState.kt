package formatting

import android.content.Context
import pl.edu.aps.mobilny.R

/**
 * Names the state of a protocol session ("open" or "closed"); another state is shown as sent,
 * and a missing one gives null.
 */
fun Context?.formatGradeSessionState(status: String?): String? = when (status) {
    null -> null
    "open" -> this?.getString(R.string.fragment_grades_session_state_open)
    "closed" -> this?.getString(R.string.fragment_grades_session_state_closed)
    else -> status
}
