/*
 * Dispatches a click to one of four actions chosen by kind, casting target to the type that action
 * needs, so kind and target must be paired correctly or the cast throws. Kind 0 toggles an
 * AttendanceSummaryItem's details with animations. Kind 1 makes an EditGradesView editable and
 * reports its state. Kind 2 asks a SurveyStepperLayout's listener to show its questions. Any other
 * value opens the add-user dialog from an AddUserGroupFragment.
 */
package app.attendance

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.grades5.EditGradesView
import app.json.AnimationUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.surveys.views.SurveyStepperLayout
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

/** Click listener shared by several views; [kind] selects the action performed on [target]. */
class ClickHandler2(val target: Any?, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val attendanceSummaryItem = target as AttendanceSummaryItem
                val groupDetails = attendanceSummaryItem.binding.groupDetails
                // Visibility decides the direction: a visible panel is collapsed, and anything
                // else, invisible or gone, is expanded.
                if (groupDetails.visibility == View.VISIBLE) {
                    // The description names the action the button will offer next, so collapsing
                    // sets it to expand.
                    attendanceSummaryItem.binding.btnExpand.contentDescription =
                        attendanceSummaryItem.context.getString(R.string.accessibility_expand)
                    // Receives the panel's current measured height and 0, and runs for 300 ms.
                    val collapseAnimation = CollapseAnimation(groupDetails, groupDetails.measuredHeight, 0)
                    collapseAnimation.setAnimationListener(null)
                    collapseAnimation.duration = 300L
                    groupDetails.startAnimation(collapseAnimation)
                } else {
                    ViewAnimator.expand(groupDetails, attendanceSummaryItem.binding.root)
                    attendanceSummaryItem.binding.btnExpand.contentDescription =
                        attendanceSummaryItem.context.getString(R.string.accessibility_hide)
                }
                // Flip the expand arrow around its centre
                val btnExpand = attendanceSummaryItem.binding.btnExpand
                // Runs on both expand and collapse, with the same 300 ms duration as the collapse.
                val rotateAnimation = RotateAnimation(
                    0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                AnimationUtils.setupRotation(rotateAnimation, null, btnExpand)
                rotateAnimation.duration = 300L
                btnExpand.startAnimation(rotateAnimation)
            }
            1 -> {
                val editGradesView = target as EditGradesView
                // Editing is switched on before the state is collected and passed to
                // onGradeUpdated.
                editGradesView.setEditable(true)
                editGradesView.onGradeUpdated.invoke(editGradesView.collectState())
            }
            2 -> {
                val surveyStepperLayout = target as SurveyStepperLayout
                surveyStepperLayout.surveyStepperListener.showItems(surveyStepperLayout.questions)
            }
            else -> {
                val addUserGroupFragment = target as AddUserGroupFragment
                val addUserToGroupDialogFragment = AddUserToGroupDialogFragment()
                // The dialog gets the same arguments Bundle as the fragment. It is shown on the
                // parent fragment manager, tagged with its class's simple name.
                addUserToGroupDialogFragment.arguments = addUserGroupFragment.arguments
                addUserToGroupDialogFragment.show(
                    addUserGroupFragment.parentFragmentManager,
                    AddUserToGroupDialogFragment::class.simpleName
                )
            }
        }
    }
}
