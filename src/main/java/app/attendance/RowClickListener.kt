/*
 * Builds listeners that add a timetable activity to the device calendar and open the unit screen
 * for an employment position. Both read their models when clicked, not when the listener is built.
 */
package app.attendance

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.core.os.bundleOf
import localization.localized
import app.calendar4.AppUiUtils
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import pl.edu.velvaro.mobilny.units.UnitFragment
import timetable2.ActivityModel
import userdisplay.EmploymentPositionModel

fun getAddToCalendarClickListener(
    activity: ActivityModel,
    context: Context?
): View.OnClickListener {
    return View.OnClickListener {
        // Null parts are dropped before joining, so a missing class type gives just the course
        // name with no trailing " - ", and if both parts are missing the title is empty.
        val title: String = TextUtils.join(
            " - ",
            listOfNotNull(
                activity.course?.name.localized(),
                activity.course?.classtype.localized()
            )
        )
        // Location joins the same way; for example, name "Hall A" and room "12" give "Hall A -
        // 12".
        val location: String = TextUtils.join(
            " - ",
            listOfNotNull(
                activity.activityLocation?.name.localized(),
                activity.activityLocation?.roomNumber
            )
        )
        val startMillis = parseMillis(activity.startTime, 0L)
        val endMillis = parseMillis(activity.endTime, 0L)
        addCalendarEvent(
            title,
            location,
            startMillis,
            endMillis,
            context
        )
    }
}

fun getEmploymentPositionClickListener(
    employee: EmploymentPositionModel?,
    activity: androidx.fragment.app.FragmentManager?
): View.OnClickListener {
    return View.OnClickListener {
        // A null employee or a null or blank facultyId becomes a blank string, so nothing opens;
        // for example, "  " is skipped.
        if (!employee?.facultyId.orEmpty().isBlank()) {
            val newFragment = UnitFragment()
            newFragment.arguments =
                bundleOf("UNIT_ID" to employee?.facultyId.orEmpty())

            AppUiUtils.showFragment(newFragment, activity)
        }
    }
}
