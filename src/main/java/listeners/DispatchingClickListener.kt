/*
 * Routes one click to one of several unrelated actions chosen by kind, casting target to the type
 * that kind needs, so a mismatched target throws ClassCastException. Kind 0 toggles a DropdownView
 * through a chain of animation listeners defined alongside it. Kind 1 toggles an EditPointsView's
 * extra section. Kinds 2 and 3 update a view model or a timetable filter, and any other kind opens
 * the unit selection screen.
 */
package listeners

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.json.AnimationUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesViewModel
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageToUnitFragment
import pl.edu.velvaro.mobilny.umail.UsosMailUnitSelectFragment
import app.grades5.EditPointsView
import app.schedule.DateFilter
import app.schedule.TimetableView
import app.calendar4.AppUiUtils
import app.calendar4.ViewAnimator
import app.calendar4.hideKeyboard

// kind selects which click action this listener performs on target
class DispatchingClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // Opens or closes the dropdown's list of options
                val dropdown = target as DropdownView
                // The root's tag holds the expanded flag; a missing (null) tag counts as
                // collapsed.
                val expanded = dropdown.binding.root.tag as Boolean?
                dropdown.binding.radioGroup.animate().setListener(null)
                // Clicks stay disabled until the last listener of the collapse or expand chain
                // sets isClickable back to true, so a second tap cannot start another toggle while
                // one is animating.
                dropdown.binding.root.isClickable = false
                // Rotating by 180 relative to the current angle flips the arrow's direction on
                // each toggle.
                dropdown.binding.arrow.animate().rotationBy(180f).start()
                if (expanded == true) {
                    // Collapsing fades the options out first, and DropdownCollapseAnimatorListener
                    // then shrinks them.
                    dropdown.binding.radioGroup.animate().alpha(0f)
                            .setListener(DropdownCollapseAnimatorListener(dropdown)).start()
                } else {
                    // Expanding runs in the reverse order: the list grows over 300 ms, then
                    // DropdownExpandAnimationListener fades it in.
                    ViewAnimator.expand(dropdown.binding.radioGroup, dropdown, 300,
                            DropdownExpandAnimationListener(dropdown))
                }
                // Stores the opposite of the old flag, so null or false becomes true.
                dropdown.binding.root.tag = !(expanded ?: false)
            }
            1 -> {
                val pointsView = target as EditPointsView
                pointsView.hideKeyboard()
                // Visibility decides the direction; the stored expanded flag only mirrors it for
                // later state restore.
                if (pointsView.extendedContainer.visibility == View.GONE) {
                    ViewAnimator.expand(pointsView.extendedContainer, pointsView.cardContainer)
                    pointsView.expandButton.contentDescription =
                            pointsView.context.getString(R.string.accessibility_hide)
                    pointsView.currentState.expanded = true
                } else {
                    ViewAnimator.collapse(pointsView.extendedContainer)
                    pointsView.expandButton.contentDescription =
                            pointsView.context.getString(R.string.accessibility_expand)
                    pointsView.currentState.expanded = false
                }
                // Half a turn around the button's own center, run over the 300 ms set below.
                val rotation = RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f)
                AnimationUtils.setupRotation(rotation, null, pointsView.expandButton)
                rotation.duration = 300
                pointsView.expandButton.startAnimation(rotation)
            }
            2 -> ((target as MeetingDatesFragment).viewModel as MeetingDatesViewModel).setAutoAccept(false)
            3 -> (target as TimetableView<*>).setFilter(DateFilter.TOMORROW)
            else -> {
                // Reached for every kind other than 0 to 3.
                val fragment = target as UsosMailSendMessageToUnitFragment
                AppUiUtils.openFragment(UsosMailUnitSelectFragment(), fragment.parentFragmentManager)
            }
        }
    }

}
