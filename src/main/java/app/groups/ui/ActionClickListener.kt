/*
 * Routes a view click to one action picked by the integer type code given at construction, casting
 * the untyped host to whatever that action needs: opening a map for a class date, dismissing a
 * dialog, starting a course load, calling a plain callback, toggling payment details, or expanding
 * and collapsing a grades panel. A host of the wrong class makes its cast throw
 * ClassCastException.
 */
package app.groups.ui

import android.app.Dialog
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.lifecycle.lifecycleScope
import app.json.AnimationUtils
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.calendar4.openMapLocation
import app.grades.view.GradesInfoView
import app.payments.view.RemittanceView
import course.ui.LoadCoroutine
import groups.ClassgroupDateModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import logging.StringUtils
class ActionClickListener(val host: Any?, val type: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            OPEN_MAP -> {
                val fragment = host as GroupFragment
                if (v != null) {
                    // The clicked view's tag carries the date model, so a null tag or a model
                    // without a location opens nothing.
                    val tag = v.tag as ClassgroupDateModel?
                    val geoPoint = tag?.activityLocation?.location
                    val name = StringUtils.localized(tag?.activityLocation?.name)
                    if (geoPoint != null) {
                        openMapLocation(geoPoint.latitude, geoPoint.longitude, name, fragment.context)
                    }
                }
            }
            DISMISS_DIALOG -> {
                val dialog = host as Dialog
                dialog.dismiss()
            }
            LOAD -> {
                val courseFragment = host as CourseFragment
                // launchWhenResumed runs the load only while the fragment is at least resumed, and
                // lifecycleScope cancels it once the fragment is destroyed.
                courseFragment.lifecycleScope.launchWhenResumed { LoadCoroutine(courseFragment).run() }
            }
            ACTION_BUTTON -> {
                // A null host is accepted here, and the click is then ignored.
                val onClickListener = host as (() -> Unit)?
                onClickListener?.invoke()
            }
            TOGGLE_DETAILS -> {
                val attachmentView = host as RemittanceView
                attachmentView.toggleDetails()
            }
            else -> {
                // Handles TOGGLE_EXPAND and any code not matched above. A GONE container expands;
                // any other visibility collapses, and the button's accessibility label is switched
                // to match.
                val layout = host as GradesInfoView
                if (layout.extendedContainer.visibility == View.GONE) {
                    ViewAnimator.expand(layout.extendedContainer, layout)
                    layout.expandButton.contentDescription =
                        layout.context.getString(R.string.accessibility_hide)
                } else {
                    // The collapse is built from the container's height measured right now and 0,
                    // running for 300 ms.
                    val initialHeight = layout.extendedContainer.measuredHeight
                    val a: Animation = CollapseAnimation(layout.extendedContainer, initialHeight, 0)
                    a.setAnimationListener(null)
                    a.duration = 300
                    layout.extendedContainer.startAnimation(a)
                    layout.expandButton.contentDescription =
                        layout.context.getString(R.string.accessibility_expand)
                }
                // On every toggle the button turns 180 degrees about its own centre (pivot 0.5,
                // 0.5 relative to itself).
                val animation = RotateAnimation(
                    0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f
                )
                AnimationUtils.setupRotation(animation, null, layout.expandButton)
                animation.duration = 300
                layout.expandButton.startAnimation(animation)
            }
        }
    }

    companion object {
        @JvmField val OPEN_MAP = 0
        @JvmField val DISMISS_DIALOG = 1
        @JvmField val LOAD = 2
        @JvmField val ACTION_BUTTON = 3
        @JvmField val TOGGLE_DETAILS = 4
        @JvmField val TOGGLE_EXPAND = 5
    }
}
