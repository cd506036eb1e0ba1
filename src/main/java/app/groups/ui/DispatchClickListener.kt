/*
 * Dispatches a click by kind to one of five behaviours: adding a class meeting to the device
 * calendar, loading next week's timetable into a course screen, expanding or collapsing an HTML
 * info card, toggling remittance details, or calling a supplied function. Only target is carried
 * besides kind, and each branch casts it to the type it expects, so a mismatch throws
 * ClassCastException on click. The calendar branch takes its times from the clicked view's tag and
 * its text from the group view model, so both must be filled before the tap.
 */
package app.groups.ui

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.json.AnimationUtils
import groups.ClassgroupDateModel
import localization.localized
import app.payments.view.RemittanceView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.mobywatel.views.ExpandableHtmlInfoView
import app.calendar4.CollapseAnimation
import app.calendar4.addCalendarEvent
import app.calendar4.expand
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class DispatchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val container = target as GroupFragment
                // A null view or a null tag ends the click silently. A tag of any other type than
                // ClassgroupDateModel makes the cast throw.
                if (view == null) return
                (view.tag as ClassgroupDateModel?)?.let { tag ->
                    @SuppressLint("SimpleDateFormat") val dateFormat =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
                    // modelData.value must be set, because !! throws otherwise. A missing course
                    // name, lecturer list or location returns without adding anything.
                    val courseName =
                        (container.viewModel as GroupViewModel).modelData.value!!.courseName ?: return
                    val lecturers =
                        (container.viewModel as GroupViewModel).modelData.value!!.lecturers ?: return
                    val location = tag.activityLocation ?: return
                    try {
                        // The title is the localized course name followed by the lecturers' full
                        // names joined by ", ", so course X with lecturers A and B gives "X - A,
                        // B". A null full name contributes an empty string.
                        val title = "${courseName.localized()} - ${lecturers.joinToString { it.fullName.orEmpty() }}"
                        val description = "${location.name.localized()} ${location.roomNumber}"

                        // Times use the pattern yyyy-MM-dd HH:mm:ss in the default time zone. An
                        // absent time becomes 0L. An unparsable time throws ParseException before
                        // addCalendarEvent is reached, so no event is added.
                        val startDate = tag.startTime?.let { dateFormat.parse(it)!!.time } ?: 0L
                        val endDate = tag.endTime?.let { dateFormat.parse(it)!!.time } ?: 0L

                        addCalendarEvent(
                            title,
                            description,
                            startDate,
                            endDate,
                            container.requireContext()
                        )
                    } catch (ex: ParseException) {
                        ex.printStackTrace()
                    }
                }
            }
            1 -> {
                val container = target as CourseFragment
                // The refresh flag is cleared right after the coroutine is launched, since
                // launchWhenStarted returns without waiting for populateTimetable.
                container.setRefreshing(true)
                // The date is now plus seven days; Calendar.DATE arithmetic rolls over month and
                // year ends.
                val nextWeek = Calendar.getInstance().apply {
                    add(Calendar.DATE, 7)
                }
                // The body runs only while the fragment is at least STARTED, and it reads
                // modelData.value at that moment, which must then be non-null.
                container.lifecycleScope.launchWhenStarted {
                    container.populateTimetable(container.viewModel.modelData.value!!.timetable, R.id.timetableChooserNextWeek, nextWeek)
                }
                container.setRefreshing(false)
            }
            2 -> {
                val row = target as ExpandableHtmlInfoView
                val view = row.findViewById<View>(R.id.cardContainer)

                // GONE counts as collapsed; any other visibility, including INVISIBLE, takes the
                // collapse path.
                if (row.extendedContainer.visibility == View.GONE) {
                    row.extendedContainer.expand(
                        view
                    )
                    row.expandButton.contentDescription =
                        row.context.getString(R.string.accessibility_hide)
                } else {
                    // The container collapses from its current measured height to 0 over 300 ms,
                    // matching the arrow rotation below.
                    val collapse = CollapseAnimation(
                        row.extendedContainer,
                        row.extendedContainer.measuredHeight,
                        0
                    )
                    collapse.setAnimationListener(null)
                    collapse.duration = 300
                    row.extendedContainer.startAnimation(collapse)
                    row.expandButton.contentDescription =
                        row.context.getString(R.string.accessibility_expand)
                }

                // The arrow turns 180 degrees about its own centre on every click, whichever way
                // the card moves.
                val rotation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                AnimationUtils.setupRotation(
                    rotation,
                    null,
                    row.expandButton
                )
                rotation.duration = 300
                row.expandButton.startAnimation(rotation)
            }
            3 -> {
                val row = target as RemittanceView
                row.toggleDetails()
            }
            else -> {
                // The bare cast smart-casts target to a function so the next line can call it. A
                // target that is not a function throws ClassCastException.
                target as () -> Unit
                target()
            }
        }
    }
}
