/*
 * Handles show-and-hide and filter clicks, with kind choosing the branch and target cast to the
 * object that branch needs. Kinds 0, 3 and 5 share one toggle pattern. A GONE container is
 * expanded with ViewAnimator.expand inside a parent view, and any other container collapses from
 * its measured height to 0 over 300 ms. Each click then gives the arrow button a linear 180-degree
 * spin about its centre. Kinds 3 and 5 also reload their content when expanding, and kinds 0 and 5
 * switch the button's accessibility text; the remaining kinds delegate to an adapter, fragment or
 * view-model.
 */
package app.brimelio.view

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import app.attendance.AttendanceListAdapter
import app.calendar4.AppUiUtils
import app.calendar4.CollapseAnimation
import app.calendar4.RotatingAnimationListener
import app.calendar4.ViewAnimator
import app.grades5.NodeItemView
import app.payments.view.InstallmentPlanCardView
import app.schedule.DateFilter
import app.schedule.TimetableView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesViewModel
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import tests.views.TestsGradesNodeView

/** Click listener shared by several views; [kind] selects the action run on [target]. */
class ToggleClickListener(@JvmField val target: Any?, @JvmField val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            // Expands the document details inside letterCardContainer, or collapses them, and
            // keeps btnShowMoreInfo's accessibility text in step with the state.
            0 -> with (target as AdministrativeDocumentView) {
                if (binding.layoutDocumentDetails.visibility == View.GONE) {
                    ViewAnimator.expand(binding.layoutDocumentDetails, binding.letterCardContainer)
                    binding.btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_hide)
                } else {
                    val collapseAnimation: Animation = CollapseAnimation(
                        binding.layoutDocumentDetails,
                        binding.layoutDocumentDetails.measuredHeight,
                        0
                    )
                    // No listener is attached, so nothing in this class reacts when the collapse
                    // finishes.
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300
                    binding.layoutDocumentDetails.startAnimation(collapseAnimation)
                    binding.btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_expand)
                }
                // The same half turn runs on every click, whichever way the section moves.
                val rotateAnimation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotatingAnimationListener(null, binding.btnShowMoreInfo))
                rotateAnimation.duration = 300
                binding.btnShowMoreInfo.startAnimation(rotateAnimation)
            }
            1 -> with (target as AttendanceListAdapter) {
                // Calls onAddClick, while NavigationClickListener kind 1 calls
                // onAddFromTimetableClick on the same adapter type.
                onAddClick()
            }
            // Casts viewModel to MeetingDatesViewModel and calls setUpcomingFilter(false); any
            // other view-model type makes the cast throw.
            2 -> with (target as MeetingDatesFragment) {
                (viewModel as MeetingDatesViewModel).setUpcomingFilter(false)
            }
            3 -> with (target as NodeItemView) {
                if (extendedContainer.visibility == View.GONE) {
                    // The container expands within this NodeItemView itself, and updateContent
                    // runs only on the expand path, straight after expand is called.
                    ViewAnimator.expand(extendedContainer, this)
                    updateContent()
                } else {
                    val collapseAnimation: Animation = CollapseAnimation(
                        extendedContainer,
                        extendedContainer.measuredHeight,
                        0
                    )
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300
                    // This branch leaves btnMoreInfo's accessibility text unchanged in both
                    // directions, unlike kinds 0 and 5.
                    extendedContainer.startAnimation(collapseAnimation)
                }
                val rotateAnimation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotatingAnimationListener(null, btnMoreInfo))
                rotateAnimation.duration = 300
                btnMoreInfo.startAnimation(rotateAnimation)
            }
            4 -> with (target as InstallmentPlanCardView) {
                // Same call as NavigationClickListener kind 2.
                toggleDetails()
            }
            5 -> with (target as TestsGradesNodeView) {
                if (extendedPointsInfo.visibility == View.GONE) {
                    ViewAnimator.expand(extendedPointsInfo, pointsCard)
                    btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_hide)
                    // refreshGrades runs only when the points section expands; collapsing does not
                    // reload the grades.
                    refreshGrades()
                } else {
                    val collapseAnimation: Animation = CollapseAnimation(
                        extendedPointsInfo,
                        extendedPointsInfo.measuredHeight,
                        0
                    )
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300
                    extendedPointsInfo.startAnimation(collapseAnimation)
                    btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_expand)
                }
                val rotateAnimation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                rotateAnimation.interpolator = LinearInterpolator()
                rotateAnimation.setAnimationListener(RotatingAnimationListener(null, btnShowMoreInfo))
                rotateAnimation.duration = 300
                btnShowMoreInfo.startAnimation(rotateAnimation)
            }
            // Unlike NavigationClickListener's else branch, this selects the next week and does
            // not call refresh.
            6 -> with (target as TimetableView<*>) {
                // The filter changes only while the fragment is added and neither removing nor
                // detached; otherwise the click does nothing.
                if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
                    setFilter(DateFilter.NEXT_WEEK)
                    filterScrollView.fullScroll(View.FOCUS_RIGHT)
                }
            }
            else -> with (target as GroupsUserListFragment) {
                // AddUserGroupFragment is added through parentFragmentManager, the manager that
                // holds GroupsUserListFragment, so the two fragments share a manager; every kind
                // above 6 or below 0 takes this branch.
                AppUiUtils.addFragment(AddUserGroupFragment(), parentFragmentManager)
            }
        }
    }
}
