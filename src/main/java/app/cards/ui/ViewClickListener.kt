/*
 * Handles taps on three kinds of expandable view, choosing the branch by the concrete type of the
 * view given at construction rather than the clicked view. A FeatureItemView flips its group's
 * visibility and rotates its indicator. ExpandableItemView and CardItemView animate their extended
 * container open or shut, update the row's accessibility text and write stateOpen on their model,
 * then spin the arrow. Any other view type is ignored.
 */
package app.cards.ui

import android.view.View
import androidx.core.view.isVisible
import app.calendar4.ViewAnimator
import featureview.FeatureItemView
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.expand
import pl.edu.aps.mobilny.R

class ViewClickListener(private val view: View) : View.OnClickListener {
    constructor(view: View, kind: Int) : this(view)

    override fun onClick(v: View) {
        when (view) {
            is FeatureItemView -> {
                // A tap on the feature card shows or hides its details.
                view.binding.group.isVisible = !view.binding.group.isVisible
                ViewAnimator.rotateIndicator(view.binding.btnShowMoreInfo)
                // Set after the toggle, so the description names the action the next tap performs:
                // hide when now visible, expand when hidden.
                view.binding.btnShowMoreInfo.contentDescription = view.context.getString(
                    if (view.binding.group.isVisible) R.string.accessibility_hide else R.string.accessibility_expand
                )
            }
            is ExpandableItemView -> {
                // Only GONE counts as collapsed; VISIBLE or INVISIBLE both lead to the collapse
                // branch.
                if (view.extendedContainer.visibility == View.GONE) {
                    view.extendedContainer.expand(view)
                    view.basicContainer.contentDescription =
                        "${view.title.text}, ${view.context.getString(R.string.accessibility_hide)}"
                    // item may be null; the safe call then just skips recording the open state.
                    view.item?.stateOpen = true
                } else {
                    // Given the container's current measured height and 0, it runs for 300 ms with
                    // no listener attached.
                    val animation: Animation =
                        CollapseAnimation(view.extendedContainer, view.extendedContainer.measuredHeight, 0)
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.extendedContainer.startAnimation(animation)
                    view.basicContainer.contentDescription =
                        "${view.title.text}, ${view.context.getString(R.string.accessibility_expand)}"
                    view.item?.stateOpen = false
                }
                // Flip the arrow that shows whether the item is expanded
                val rotation = RotateAnimation(
                    0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                AnimationUtils.setupRotation(rotation, null, view.btnShowMoreInfo)
                rotation.duration = 300
                view.btnShowMoreInfo.startAnimation(rotation)
            }
            is CardItemView -> {
                // Same steps as the ExpandableItemView branch, but writing the result to cardModel
                // instead of item; a null model only skips the state write.
                if (view.extendedContainer.visibility == View.GONE) {
                    view.extendedContainer.expand(view)
                    view.basicContainer.contentDescription =
                        "${view.title.text}, ${view.context.getString(R.string.accessibility_hide)}"
                    view.cardModel?.stateOpen = true
                } else {
                    val animation: Animation =
                        CollapseAnimation(view.extendedContainer, view.extendedContainer.measuredHeight, 0)
                    animation.setAnimationListener(null)
                    animation.duration = 300
                    view.extendedContainer.startAnimation(animation)
                    view.basicContainer.contentDescription =
                        "${view.title.text}, ${view.context.getString(R.string.accessibility_expand)}"
                    view.cardModel?.stateOpen = false
                }
                // Flip the arrow that shows whether the item is expanded
                val rotation = RotateAnimation(
                    0.0f, 180.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                AnimationUtils.setupRotation(rotation, null, view.btnShowMoreInfo)
                rotation.duration = 300
                view.btnShowMoreInfo.startAnimation(rotation)
            }
        }
    }
}
