/*
 * Handles clicks for several screens through one listener: kind picks the behaviour, and target is
 * cast to the type that kind expects. Kind 0 toggles a room timetable's details panel, and kind 1
 * rebuilds a course timetable for the current week. Kind 2 shows a no-active-programme snackbar,
 * kind 3 expands or collapses a meeting date's extra dates, and any other kind clears a meetings
 * view model flag. Kinds 0 and 3 each flip an expand icon with a 180-degree rotation and swap its
 * accessibility text.
 */
package app.ui

import android.view.View
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.json.AnimationUtils
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.RotatingAnimationListener
import app.calendar4.ViewAnimator
import app.meetings.MeetingDateItemView
import app.registrations.CourseRegistrationView
import java.util.Calendar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.buildings.RoomTimetableFragment
import pl.edu.velvaro.mobilny.buildings.RoomTimetableViewModel
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.course.CourseViewModel
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsViewModel

// Shared click listener; [kind] selects which screen's click is handled.
class ExpandClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        // A target whose type does not match its kind fails its cast with a ClassCastException.
        when (kind) {
            0 -> {
                val fragment = target as RoomTimetableFragment
                // detailsExpanded is the only record of the panel state, so it must flip together
                // with the visibilities, or the next click toggles the wrong way.
                if (fragment.detailsExpanded) {
                    for (view: View in fragment.getCollapsibleViews()) {
                        view.visibility = View.GONE
                    }
                    for (view: View in fragment.getAttributeViews()) {
                        view.visibility = View.GONE
                    }
                    fragment.binding.textViewRoomWithNumber.visibility = View.VISIBLE
                    fragment.binding.iconExpandDetails.contentDescription = fragment.requireContext().getString(R.string.accessibility_expand)
                    fragment.detailsExpanded = false
                } else {
                    for (view: View in fragment.getCollapsibleViews()) {
                        view.visibility = View.VISIBLE
                    }
                    val modelData = (fragment.viewModel as RoomTimetableViewModel).modelData
                    // Attribute views are shown only when the loaded room has at least one
                    // attribute; a null value, room or list keeps them hidden, while collapsing
                    // hides them regardless.
                    if (modelData.value?.room?.attributes?.isNotEmpty() == true) {
                        for (view: View in fragment.getAttributeViews()) {
                            view.visibility = View.VISIBLE
                        }
                    }
                    fragment.binding.textViewRoomWithNumber.visibility = View.GONE
                    fragment.binding.iconExpandDetails.contentDescription = fragment.requireContext().getString(R.string.accessibility_hide)
                    fragment.detailsExpanded = true
                }
                val iconExpandDetails = fragment.binding.iconExpandDetails
                // Pivot type 1 is relative to the view itself, so the icon turns 180 degrees about
                // its centre over 300 ms, the same for expanding and collapsing.
                val animation = RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f)
                AnimationUtils.setupRotation(animation, null, iconExpandDetails)
                animation.duration = 300
                iconExpandDetails.startAnimation(animation)
            }
            1 -> {
                val fragment = target as CourseFragment
                val value = (fragment.viewModel as CourseViewModel).modelData.value
                // Nothing happens until course data has loaded; then the timetable is rebuilt for
                // the week chooser using the current date and time.
                if (value != null) {
                    val timetable = value.timetable
                    val calendar = Calendar.getInstance()
                    fragment.populateTimetable(timetable, R.id.timetableChooserWeek, calendar)
                }
            }
            2 -> {
                val registrationView = target as CourseRegistrationView
                AppUiUtils.makeSnackbar(registrationView.binding.root, registrationView.context.getString(R.string.register_for_courses_register_no_active_programme), 0)
            }
            3 -> {
                val dateItemView = target as MeetingDateItemView
                val binding = dateItemView.binding
                val linearLayout = binding.meetingDatesExpandedContainer
                val imageButton = binding.btnExpand
                // 8 is View.GONE, so a hidden container is expanded, while any other visibility,
                // including INVISIBLE, takes the collapse branch.
                if (linearLayout.visibility == 8) {
                    val container = binding.container
                    ViewAnimator.expand(linearLayout, container)
                    imageButton.contentDescription = dateItemView.context.getString(R.string.accessibility_hide)
                } else {
                    val measuredHeight = linearLayout.measuredHeight
                    val measuredHeightTarget = 0
                    // Animates the container's height from its current measured height down to 0
                    // over 300 ms.
                    val collapseAnimation = CollapseAnimation(linearLayout, measuredHeight, measuredHeightTarget)
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300
                    linearLayout.startAnimation(collapseAnimation)
                    imageButton.contentDescription = dateItemView.context.getString(R.string.accessibility_expand)
                }
                val animation = RotateAnimation(0.0f, 180.0f, 1, 0.5f, 1, 0.5f)
                val linearInterpolator = LinearInterpolator()
                animation.interpolator = linearInterpolator
                val emptyAnimationListener = null
                animation.setAnimationListener(RotatingAnimationListener(emptyAnimationListener, imageButton))
                animation.duration = 300
                imageButton.startAnimation(animation)
            }
            else -> {
                // Any kind outside 0 to 3 is treated as the meetings screen.
                val fragment = target as MeetingsFragment
                (fragment.viewModel as MeetingsViewModel).setFlag(false)
            }
        }
    }
}
