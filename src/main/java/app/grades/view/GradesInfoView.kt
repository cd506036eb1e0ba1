/*
 * Shows a header card for a grades list. It has a title row with course and term ids and an expand
 * button, and a collapsible section with info lines and a grade distribution chart. The first
 * property inflates the layout, so it must stay first: the later properties look up children that
 * only exist afterwards. populate fills everything from a ListItemInfo and chart pairs, and sets
 * whether the extended section is open.
 */
package app.grades.view

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.GradesChartView
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import app.grades3.ListItemInfo
import app.groups.ui.ActionClickListener

class GradesInfoView(context: Context) : RelativeLayout(context, null, 0) {

    /**
     * Inflates into this view itself, so inflate returns this and the title row is found among the
     * new children.
     */
    val titleContainer =
        LayoutInflater.from(context).inflate(R.layout.fragment_protocol_grades_list_info, this)
            .findViewById<RelativeLayout>(R.id.titleContainer)

    val extendedContainer = findViewById<LinearLayout>(R.id.extendedContainer)
    val informationContainer = extendedContainer.findViewById<LinearLayout>(R.id.informationContainer)

    val title = titleContainer.findViewById<TextView>(R.id.title)
    val courseId = titleContainer.findViewById<TextView>(R.id.courseId)
    val termId = titleContainer.findViewById<TextView>(R.id.termId)
    val expandButton = titleContainer.findViewById<ImageView>(R.id.btnShowMoreInfo)

    val chart = extendedContainer.findViewById<GradesChartView>(R.id.chart)

    init {
        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
        // The expand button forwards its click, with this view and the toggle action, to
        // ActionClickListener.
        expandButton.setOnClickListener(ActionClickListener(this, ActionClickListener.TOGGLE_EXPAND))
    }

    fun populate(info: ListItemInfo, chartData: List<Pair<String, Int>>, opened: Boolean) {
        title.text = info.title
        courseId.text = info.courseId
        termId.text = info.termId
        // Clears the old lines first, so calling populate again on a reused view does not stack
        // them.
        informationContainer.removeAllViews()
        for ((name, value) in info.elements) {
            informationContainer.addView(InfoLineView(context).bind(name, value))
        }
        chart.setDistribution(chartData, false)
        // GONE rather than INVISIBLE, so the collapsed section takes no space.
        extendedContainer.visibility = if (opened) View.VISIBLE else View.GONE
    }
}
