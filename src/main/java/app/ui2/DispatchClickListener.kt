/*
 * Click listener that picks its action by the integer type given at construction and casts target
 * to the class that action needs. Type 0 logs in, 1 calls a lambda, 2 handles a plan choice, and
 * any other value toggles a test node's extended container. A type that does not match the
 * target's class throws ClassCastException only when the click happens.
 */
package app.ui2

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.payments.view.PlanChoiceConfirmView
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView

/**
 * Dispatcher for multiple classes and types.
 * Each type ID is assigned to a single listener type.
 * */
class DispatchClickListener(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        @Suppress("UNCHECKED_CAST")
        when (type) {
            0 -> (target as LoginActivity).login()
            1 -> (target as () -> Unit).invoke()
            2 -> {
                val target0 = target as PlanChoiceConfirmView
                target0.choiceConfirmationDialog?.cancel()
                val onPlanChosen = target0.onPlanChosen
                // The !! throws if item or its installmentPlanId is null; the callback's Boolean
                // result picks showDialog(true) or showDialog(false), after any open confirmation
                // dialog has been cancelled.
                if (onPlanChosen(target0.item?.installmentPlanId!!)) {
                    target0.showDialog(true)
                } else {
                    target0.showDialog(false)
                }
            }

            else -> {
                val target0 = target as TestNodeInfoView
                // GONE means collapsed, so expand; otherwise collapse from the current measured
                // height to 0 over 300 ms.
                if (target0.extendedContainer.visibility == View.GONE) {
                    ViewAnimator.expand(target0.extendedContainer, target0)
                } else {
                    val collapseAnimator = CollapseAnimation(
                        target0.extendedContainer,
                        target0.extendedContainer.measuredHeight,
                        0
                    )
                    collapseAnimator.setAnimationListener(null)
                    collapseAnimator.duration = 300
                    target0.extendedContainer.startAnimation(collapseAnimator)
                }
                // The expand button rotates 180 degrees around its centre on both expand and
                // collapse.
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
