/*
 * Routes a View click to one of four handlers, chosen by the type integer. Each handler casts
 * target to the class it needs. Type 0 turns on auto accept in a meeting-dates view model, and 1
 * moves a timetable to today. Type 2 opens the mail group picker, and any other value expands or
 * collapses a user-group node while rotating its arrow. The listener keeps no state beyond the
 * target and type passed in.
 */
package app.meetings

import app.json.AnimationUtils
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.schedule.DateFilter
import app.schedule.TimetableView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesViewModel
import pl.edu.velvaro.mobilny.umail.UsosMailGroupSelectFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import usergroup.ui.UserGroupBigNodeView

// The type selects which kind of target the click is handled for.
class ClickDispatchListener(val target: Any, val type: Int): View.OnClickListener {

    /**
     * Each branch casts target with as, so a type that does not match the target's class throws
     * ClassCastException on click.
     */
    override fun onClick(view: View) {
        when (type) {
            1 -> {
                target as TimetableView<*>
                // Jumps to today only while the fragment is added and neither removing nor
                // detached; otherwise the click leaves the filter unchanged.
                if(
                    !target.fragment.isRemoving
                    && !target.fragment.isDetached
                    && target.fragment.isAdded
                ) {
                    target.setFilter(DateFilter.TODAY)
                    // After the filter changes, the filter row scrolls back to its leftmost end.
                    target.filterScrollView.fullScroll(View.FOCUS_LEFT)
                }
            }
            0 -> {
                target as MeetingDatesFragment
                (target.viewModel as MeetingDatesViewModel).setAutoAccept(true)
            }
            2 -> {
                target as UsosMailSendMessageFragment
                AppUiUtils.addFragment(
                    UsosMailGroupSelectFragment().apply {
                        // The picker receives the same arguments Bundle as the sending fragment.
                        arguments = target.arguments
                    },
                    target.parentFragmentManager
                )
            }
            else -> {
                target as UserGroupBigNodeView
                // Only GONE counts as collapsed; a VISIBLE or INVISIBLE layout takes the collapse
                // branch.
                if (target.binding.childrenLayout.visibility == View.GONE){
                    ViewAnimator.expand(target.binding.childrenLayout, target.binding.root)
                    target.binding.expand.contentDescription = target.context.getString(R.string.accessibility_hide)
                }
                else{

                    // The current measured height is where a 300 ms collapse to 0 starts; for
                    // example, a 240 px layout shrinks to 0.
                    val childrenLayoutHeight = target.binding.childrenLayout.measuredHeight
                    target.binding.childrenLayout.startAnimation(
                        CollapseAnimation(target.binding.childrenLayout, childrenLayoutHeight, 0).apply {
                            setAnimationListener(null)
                            duration = 300
                        }
                    )
                    target.binding.expand.contentDescription = target.context.getString(R.string.accessibility_expand)
                }
                val arrow = target.binding.expand
                // This runs after both branches, so the arrow turns 180 degrees about its centre
                // on every click.
                val rotate = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                AnimationUtils.setupRotation(rotate, null, arrow)
                rotate.duration = 300
                arrow.startAnimation(rotate)
            }

        }
    }

}
