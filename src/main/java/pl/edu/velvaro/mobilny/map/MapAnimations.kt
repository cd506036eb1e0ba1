package pl.edu.velvaro.mobilny.map

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import app.calendar4.ViewAnimator

/**
 * Grows [view] from one pixel to the height it needs at [parentView]'s width, reporting start and
 * end to an [Animator.AnimatorListener].
 */
internal fun ViewAnimator.expand(view: View, parentView: View, duration: Int, listener: Animator.AnimatorListener) {
    val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parentView.width, View.MeasureSpec.EXACTLY)
    view.measure(widthMeasureSpec, View.MeasureSpec.UNSPECIFIED)
    val endHeight = view.measuredHeight
    view.layoutParams.height = 1
    view.visibility = View.VISIBLE
    ValueAnimator.ofInt(1, endHeight).apply {
        this.duration = duration.toLong()
        addUpdateListener { view.layoutParams = view.layoutParams.apply { height = it.animatedValue as Int } }
        addListener(listener)
        start()
    }
}
