/*
 * Handles clicks that show or hide part of a view, choosing the behaviour by an integer action
 * code and casting the target to the type that code expects. Expanding goes through
 * ViewAnimator.expand. Collapsing uses a 300 ms CollapseAnimation that shrinks a view from its
 * measured height to a target height. The grade-session and group-node toggles also rotate their
 * arrow 180 degrees and swap its accessibility text, so the text always names the next action.
 */
package app.ui2

import app.json.AnimationUtils
import android.app.Dialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import course.ui.DescriptionCollapseListener
import course.ui.DescriptionExpandListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.course.CollapsibleDescriptionView
import app.grades.view.GradeEditSessionView
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import usergroup.ui.GroupNodeView

/**
 * A target whose type does not match the action code fails with a ClassCastException when clicked.
 */
class ToggleClickListener(private val target: Any, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when(action) {
            0 -> {
                val dialog = target as Dialog
                dialog.dismiss()
            }
            1 -> {
                val collapsibleDescriptionView = target as CollapsibleDescriptionView
                // Nothing happens when expanded is false, because both animation paths below run
                // only when it is true.
                val hasExpanded = collapsibleDescriptionView.expanded
                if (hasExpanded) {
                    // All three views are made unclickable before either animation starts, so
                    // repeat taps are ignored mid-animation. The same list is handed to whichever
                    // listener is attached.
                    val fadingViews = listOf(
                        collapsibleDescriptionView.binding.textViewDescription,
                        collapsibleDescriptionView.binding.textViewDescriptionShort,
                        collapsibleDescriptionView.binding.btnMoreDescription
                    ).onEach { it.isClickable = false }
                    // The more button's visibility picks the direction. If it is VISIBLE, the full
                    // text grows from the short text's height. Otherwise the full text shrinks
                    // back to the short text's height.
                    if (collapsibleDescriptionView.binding.btnMoreDescription.visibility == View.VISIBLE) {
                        with(collapsibleDescriptionView.binding.textViewDescription) {
                            // Starting from the short text's measured height makes the full
                            // description grow from where the short one ends, rather than from
                            // zero.
                            ViewAnimator.expand(
                                view = this,
                                parentView = collapsibleDescriptionView.binding.root,
                                startHeight = collapsibleDescriptionView.binding.textViewDescriptionShort.measuredHeight,
                                listener = DescriptionExpandListener(
                                    collapsibleDescriptionView,
                                    fadingViews
                                )
                            )
                            // INVISIBLE, unlike GONE, keeps the short text's space in the layout
                            // while the full text animates over it.
                            collapsibleDescriptionView.binding.textViewDescriptionShort.visibility =
                                View.INVISIBLE
                        }
                    } else {
                        with(collapsibleDescriptionView.binding) {
                            // For example, with a 240 px full text and an 80 px short text, the
                            // view shrinks from 240 to 80 over 300 ms.
                            CollapseAnimation(
                                view = textViewDescription,
                                startHeight = textViewDescription.measuredHeight,
                                endHeight = textViewDescriptionShort.measuredHeight,
                            ).run {
                                setAnimationListener(
                                    DescriptionCollapseListener(
                                        collapsibleDescriptionView,
                                        fadingViews
                                    )
                                )
                                duration = 300
                                textViewDescription.startAnimation(this)
                            }
                        }
                    }
                }
            }
            2 -> {
                val gradeEditSessionView = target as GradeEditSessionView
                // saveState is called before the toggle, and only afterwards is STATE_EXPANDED
                // written into savedState for the new state.
                gradeEditSessionView.saveState()
                // Only GONE counts as collapsed. VISIBLE or INVISIBLE both take the collapse path.
                if (gradeEditSessionView.extendedContainer.visibility == View.GONE) {
                    ViewAnimator.expand(
                        view = gradeEditSessionView.extendedContainer,
                        parentView = gradeEditSessionView.cardContainer
                    )
                    gradeEditSessionView.expandButton.contentDescription =
                        gradeEditSessionView.context.getString(R.string.accessibility_hide)
                    gradeEditSessionView.savedState.putBoolean(
                        "STATE_EXPANDED",
                        true
                    )
                } else {
                    // An end height of 0 collapses the container completely, and no listener is
                    // attached to this animation.
                    CollapseAnimation(
                        view = gradeEditSessionView.extendedContainer,
                        startHeight = gradeEditSessionView.extendedContainer.measuredHeight,
                        endHeight = 0
                    ).apply {
                        setAnimationListener(null)
                        duration = 300
                    }.run(gradeEditSessionView.extendedContainer::startAnimation)
                    gradeEditSessionView.expandButton.contentDescription =
                        gradeEditSessionView.context.getString(R.string.accessibility_expand)
                    // STATE_EXPANDED is true after an expand and false after a collapse, matching
                    // what the user now sees.
                    gradeEditSessionView.savedState.putBoolean(
                        "STATE_EXPANDED",
                        false
                    )
                }
                // Both directions use the same 0 to 180 degree rotation around the button's
                // centre, at 0.5 of its own width and height.
                RotateAnimation(
                    0.0F, 180.0F,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                ).apply {
                    AnimationUtils.setupRotation(this, null, gradeEditSessionView.expandButton)
                    duration = 300
                }.run(gradeEditSessionView.expandButton::startAnimation)


            }
            else -> {
                // Any action other than 0, 1 or 2 reaches this branch.
                val groupNodeView = target as GroupNodeView
                with(groupNodeView.binding) {
                    // This uses the same GONE test as the grade branch, but no state is saved, so
                    // the open or closed state is not written anywhere here.
                    if (childrenLayout.visibility == View.GONE) {
                        ViewAnimator.expand(
                            view = childrenLayout,
                            parentView = root,
                        )
                        dropdownArrow.contentDescription = groupNodeView.context.getString(R.string.accessibility_hide)
                    } else {
                        // As in the grade branch, the children collapse from their measured height
                        // down to 0 over 300 ms, with no listener attached.
                        val collapseAnimation = CollapseAnimation(
                            view = childrenLayout,
                            startHeight = childrenLayout.measuredHeight,
                            endHeight = 0,
                        ).apply {
                            setAnimationListener(null)
                            duration = 300
                        }
                        childrenLayout.startAnimation(collapseAnimation)
                        dropdownArrow.contentDescription = groupNodeView.context.getString(R.string.accessibility_expand)
                    }
                    val rotation = RotateAnimation(
                        0.0F, 180.0F,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                        Animation.RELATIVE_TO_SELF, 0.5f,
                    ).apply {
                        AnimationUtils.setupRotation(this, null, dropdownArrow)
                        duration = 300
                    }
                    dropdownArrow.startAnimation(rotation)
                }
            }
        }
    }
}
