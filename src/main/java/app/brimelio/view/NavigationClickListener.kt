/*
 * Handles clicks that open a screen or change what a view shows, with kind choosing the branch and
 * target cast to the view, adapter or fragment that branch needs. Kind 3 toggles an expandable
 * section. The container's current visibility decides whether it expands or collapses, the
 * button's accessibility text is set to match the new state, and the button spins half a turn in
 * both cases. Nothing is stored between clicks, so that visibility is the only record of whether
 * the section is open.
 */
package app.brimelio.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.fragment.app.FragmentActivity
import app.attendance.AttendanceListAdapter
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.RotatingAnimationListener
import app.calendar4.ViewAnimator
import app.meetings.CartMeetingItemView
import app.payments.view.InstallmentPlanCardView
import app.schedule.DateFilter
import app.schedule.TimetableView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

/** Click listener shared by several views; [kind] selects the action run on [target]. */
class NavigationClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Opens ReceiveAdministrativeDocumentFragment with the view's documentId under
            // "DOCUMENT_ID"; the view's context must be a FragmentActivity, or the cast throws.
            0 -> with (target as AdministrativeDocumentView) {
                val fragment = ReceiveAdministrativeDocumentFragment()
                fragment.arguments = BundleBuilder.build("DOCUMENT_ID" to documentId)
                AppUiUtils.addFragment(fragment, (context as FragmentActivity).supportFragmentManager)
            }
            1 -> with (target as AttendanceListAdapter) {
                // Calls onAddFromTimetableClick, while ToggleClickListener kind 1 calls onAddClick
                // on the same adapter type.
                onAddFromTimetableClick()
            }
            2 -> with (target as InstallmentPlanCardView) {
                toggleDetails()
            }
            3 -> with (target as CartMeetingItemView) {
                val viewToExpand: View = binding.meetingDatesExpandedContainer
                val button: View = binding.btnExpand
                // Only GONE counts as collapsed, so both VISIBLE and INVISIBLE take the collapse
                // path.
                if (viewToExpand.visibility == View.GONE) {
                    ViewAnimator.expand(viewToExpand, binding.container)
                    button.contentDescription = context.getString(R.string.accessibility_hide)
                } else {
                    // The collapse runs from the container's measured height to 0 over 300 ms;
                    // measuredHeight holds the value from the last measure pass, so a container
                    // that was never measured starts from 0.
                    val collapseAnimation: Animation = CollapseAnimation(
                        viewToExpand,
                        viewToExpand.measuredHeight,
                        0
                    )
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300
                    viewToExpand.startAnimation(collapseAnimation)
                    button.contentDescription = context.getString(R.string.accessibility_expand)
                }
                // Rotates 0 to 180 degrees about the button's own centre, because both pivots are
                // at 0.5 of its size, and runs identically for expand and collapse.
                val rotateAnimation: Animation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotatingAnimationListener(null, button))
                rotateAnimation.duration = 300
                button.startAnimation(rotateAnimation)
            }
            else -> with (target as TimetableView<*>) {
                setFilter(DateFilter.SELECTED_WEEK)
                filterScrollView.fullScroll(View.FOCUS_RIGHT)
                refresh()
            }
        }
    }
}
