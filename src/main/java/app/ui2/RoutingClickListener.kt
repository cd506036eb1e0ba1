/*
 * Click listener that routes each click to one action chosen by the type passed at construction,
 * casting target to the class that action expects. Type 0 opens an email to support from the login
 * screen, 1 sets the meetings view model to loading, 2 cancels a plan choice dialog, 3 focuses an
 * editable comment and shows the keyboard, and anything else toggles a test node's details. A type
 * that does not match the target's class throws ClassCastException on click.
 */
package app.ui2

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.inputmethod.InputMethodManager
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.calendar4.sendEmail
import app.payments.view.PlanChoiceConfirmView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingsViewModel
import pl.edu.velvaro.mobilny.protocols.views.CommentView
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView

/**
 * Multiple routing functions in one place. Each type id is doing only one thing.
 * */
class RoutingClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> sendEmail("support@mobile-app.example", target as LoginActivity)
            1 -> ((target as MeetingsFragment).viewModel as MeetingsViewModel).setLoading(true)
            2 -> (target as PlanChoiceConfirmView).choiceConfirmationDialog?.cancel()
            3 -> {
                val target0 = target as CommentView
                // Non-editable comments ignore the click; focus moves to the text view first so
                // the soft keyboard request with SHOW_IMPLICIT has a target.
                if (target0.isEditable) {
                    target0.textView.requestFocus()
                    val imm = target0.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.showSoftInput(target0.textView, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> {
                val target0 = target as TestNodeInfoView
                // Expanding also refreshes the chart and sets the button's description to hide;
                // collapsing animates the height from measuredHeight to 0 over 300 ms and sets it
                // to expand, so screen readers announce the next action.
                if (target0.extendedContainer.visibility == View.GONE) {
                    ViewAnimator.expand(target0.extendedContainer, target0)
                    target0.expandButton.contentDescription = target0.context.getString(R.string.accessibility_hide)
                    target0.updateChart()
                } else {
                    val collapseAnimator =
                        CollapseAnimation(target0.extendedContainer, target0.extendedContainer.measuredHeight, 0)
                    collapseAnimator.setAnimationListener(null)
                    collapseAnimator.duration = 300
                    target0.extendedContainer.startAnimation(collapseAnimator)
                    target0.expandButton.contentDescription = target0.context.getString(R.string.accessibility_expand)
                }
                // The same 180 degree centre rotation plays in both directions.
                val anim = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                AnimationUtils.setupRotation(anim, null, target0.expandButton)
                anim.duration = 300
                target0.expandButton.startAnimation(anim)
            }

        }
    }
}
