/*
 * One cell of the hour column. It shows stacked hour strings in a centred text view, with a thin
 * separator pinned to its right edge. The view and its children are hidden from accessibility
 * services. A caller places the cell with setFrame, fills it with setHours and can highlight it
 * with setCurrentHour.
 */
package timetable.views

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import app.calendar2.resolveThemeAttr
import pl.edu.aps.mobilny.R

internal class HourLabelView : RelativeLayout
{
    private val hoursText : TextView

    constructor(context: Context) : super(context, null, 0)
    {
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS

        val separatorView = View(context)
        // A generated id is needed so hoursText can be placed LEFT_OF the separator.
        separatorView.id = View.generateViewId()
        separatorView.setBackgroundColor(context.resolveThemeAttr(R.attr.separatorColor))
        // The separator is dp2 wide, as tall as the cell, and anchored to the right edge.
        val layoutParams = RelativeLayout.LayoutParams(context.resources.getDimension(R.dimen.dp2).toInt(),
                RelativeLayout.LayoutParams.MATCH_PARENT).apply { addRule(RelativeLayout.ALIGN_PARENT_RIGHT) }
        separatorView.layoutParams = layoutParams
        addView(separatorView)

        hoursText = TextView(context)
        hoursText.layoutParams = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            .apply {
                addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                addRule(RelativeLayout.LEFT_OF, separatorView.id)
                addRule(CENTER_IN_PARENT)
            }
        hoursText.gravity = Gravity.CENTER
        hoursText.setTextColor(context.resolveThemeAttr(R.attr.timetableTextColor))
        addView(hoursText)
    }

    // Like ActivityView.setFrame but with integer bounds. It needs MarginLayoutParams already set
    // and reassigns them so the new size and position take effect.
    fun setFrame(frame: Rect)
    {
        val margin: ViewGroup.MarginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
        margin.width = frame.right - frame.left
        margin.height = frame.bottom - frame.top
        margin.setMargins(frame.left, frame.top, 0, 0)
        layoutParams = margin
    }

    fun setHours(hours: List<String>) {
        // Each hour goes on its own line, and an empty list leaves the text empty.
        hoursText.text = TextUtils.join("\n", hours)
    }

    fun setCurrentHour(isCurrentHour: Boolean) {
        // The colour is resolved from the theme on every call. The accent colour marks the current
        // hour, and the regular timetable colour is restored otherwise.
        hoursText.setTextColor(context.resolveThemeAttr(if (isCurrentHour) R.attr.colorAccent else R.attr.timetableTextColor))
    }
}
