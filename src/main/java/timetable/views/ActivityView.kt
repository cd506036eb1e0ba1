/*
 * A timetable block for one activity that is also a time span. Construction inflates the activity
 * layout, finds every required child and keeps them in a bindings holder. A missing child stops
 * construction with a NullPointerException naming the resource. A caller measures the block with
 * measureHeight at a chosen width and then places it with setFrame. setFrame needs the view to
 * already hold MarginLayoutParams from its parent. Whenever layout changes, onLayout decides
 * whether the class type label fits beside the time label and caps the course name and address
 * lines to the height they were given.
 */
package timetable.views

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import app.databinding.ActivityBindings
import app.grades.schedule.TimeSpan
import app.listeners.BlockClickListener
import app.view.ViewHelper
import pl.edu.aps.mobilny.R

class ActivityView(context: Context) : ConstraintLayout(context, null, 0
        ), ActivityLayout
{

    override var startDate = 0

    override var endDate = 0

    private val bindings: ActivityBindings

    // Orders by startDate and breaks ties by endDate, so a block spanning 480–540 sorts before one
    // spanning 480–600.
    override fun compareTo(other: TimeSpan): Int =
        if (startDate != other.startDate) {
            startDate.compareTo(other.startDate)
        } else {
            endDate.compareTo(other.endDate)
        }

    init {
        // Inflating with attachToRoot false and then calling addView makes the inflated root the
        // single child of this view.
        val view = LayoutInflater.from(context).inflate(R.layout.fragment_timetable_activity_view, this, false)
        addView(view)
        // Each required child is looked up the same way, and a missing one throws before bindings
        // is assigned.
        val view1 = ViewHelper.findChildView(view, R.id.background)
                ?: throw missingView(view, R.id.background)
        val view2 = ViewHelper.findChildView(view, R.id.guideline) as Guideline?
                ?: throw missingView(view, R.id.guideline)
        val lowerBackground = ViewHelper.findChildView(view, R.id.lowerBackground)
            ?: throw missingView(view, R.id.lowerBackground)
        val textViewAddress = ViewHelper.findChildView(view, R.id.textViewAddress) as TextView?
                ?: throw missingView(view, R.id.textViewAddress)
        val textViewClasstype = ViewHelper.findChildView(view, R.id.textViewClasstype) as TextView?
                ?: throw missingView(view, R.id.textViewClasstype)
        val textViewCourseCode = ViewHelper.findChildView(view, R.id.textViewCourseCode) as TextView?
                ?: throw missingView(view, R.id.textViewCourseCode)
        val textViewCourseName = ViewHelper.findChildView(view, R.id.textViewCourseName) as TextView?
                ?: throw missingView(view, R.id.textViewCourseName)
        val textViewLecturers = ViewHelper.findChildView(view, R.id.textViewLecturers) as TextView?
                ?: throw missingView(view, R.id.textViewLecturers)
        val textViewRoomNumber = ViewHelper.findChildView(view, R.id.textViewRoomNumber) as TextView?
                ?: throw missingView(view, R.id.textViewRoomNumber)
        val textViewTime = ViewHelper.findChildView(view, R.id.textViewTime) as TextView?
                ?: throw missingView(view, R.id.textViewTime)
        val rootView = view as ConstraintLayout
        bindings = ActivityBindings(view1, view2, lowerBackground, textViewAddress, textViewClasstype, textViewCourseCode, textViewCourseName, textViewLecturers, textViewRoomNumber, textViewTime)
        Rect(0, 0, 0, 0)
    }

    private fun missingView(rootView: View, resId: Int): NullPointerException =
            NullPointerException("Missing required view with ID: ${rootView.resources.getResourceName(resId)}")

    // Fractional coordinates are truncated toward zero. For a frame from 10.7 to 60.2, the margin
    // is 10 and the width is (60.2 − 10.7).toInt() = 49. The cast throws if the view has no
    // MarginLayoutParams yet.
    override fun setFrame(frame: RectF) {
        frame.run { Rect(left.toInt(), top.toInt(), right.toInt(), bottom.toInt()) }
                .let { layoutParams as ViewGroup.MarginLayoutParams }
                .let {
                    it.width = (frame.right - frame.left).toInt()
                    it.height = (frame.bottom - frame.top).toInt()
                    it.setMargins(frame.left.toInt(), frame.top.toInt(), 0, 0)
                    // Assigning layoutParams again makes the parent lay this view out with the new
                    // size and margins.
                    layoutParams = it
                }
    }

    // Width is fixed exactly, for example 120.9 becomes 120 px. Height is capped at (1 shl 30) −
    // 1, the largest size a MeasureSpec can hold, so the result is the content's own height.
    override fun measureHeight(width: Float): Float {
        val widthSpec = MeasureSpec.makeMeasureSpec(width.toInt(), MeasureSpec.EXACTLY)
        measure(widthSpec, MeasureSpec.makeMeasureSpec((1 shl 30) - 1, MeasureSpec.AT_MOST))
        return measuredHeight.toFloat()
    }

    // A null bound is open on that side. The query start is compared inclusively with this.endDate
    // and the query end exclusively with this.startDate. For this span 600–660, a query starting
    // at 660 overlaps, and a query ending at 600 does not.
    override fun overlaps(startDate: Int?, endDate: Int?): Boolean =
            (startDate == null || startDate <= this.endDate) && (endDate == null || endDate > this.startDate)

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        // The labels are adjusted only when the bounds changed, so an unchanged relayout keeps the
        // previous visibility and line caps.
        if (changed) {
            // The class type label is shown only when the time label ends strictly left of it.
            // Otherwise it is hidden but still takes its space.
            bindings.classTypeText.visibility = if (bindings.timeText.right < bindings.classTypeText.left) VISIBLE else INVISIBLE
            listOf(bindings.courseNameText, bindings.addressText).forEach {
                // Integer division gives whole lines only, so a 50 px tall view with a 16 px line
                // height gets 3 lines.
                it.setMaxLines(it.height / it.lineHeight)
            }
        }
    }

    fun setOnEntryClickListener(block: () -> Unit) {
        // The block runs through BlockClickListener, which is given the value 4.
        setOnClickListener(BlockClickListener(block, 4))
    }

    companion object {
        internal var cachedValue: Int? = null
    }
}
