/*
 * Shows attendance statistics as one chart and label per attendance mode in an expandable card.
 * The constructor inflates the layout, checks every required child, and builds the binding and two
 * mode-keyed tables for labels and charts. It then hands the overlay click to ClickHandler2 from
 * app.ui2 with kind 1. setData turns a list of per-entry mode counts into a histogram per mode,
 * feeding each chart and showing or hiding it and its label.
 */
package app.attendance

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import app.databinding.AttendanceSummaryStatsBinding
import app.ui2.ClickHandler2
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceMode

class GroupDetailsFragment(context: Context) : LinearLayout(context, null, 0) {

    val binding: AttendanceSummaryStatsBinding

    val labels: Map<AttendanceMode, TextView>

    val chartsByMode: Map<AttendanceMode, StatisticsChartView>

    init {
        val inflate = (context.getSystemService("layout_inflater") as LayoutInflater)
            .inflate(R.layout.attendance_summary_stats, this, false)
        addView(inflate)

        // Required children are looked up in layout order; the first missing one aborts inflation
        fun requireChildView(id: Int): View =
            ViewHelper.findChildView(inflate, id)
                ?: throw NullPointerException(
                    "Missing required view with ID: " + inflate.resources.getResourceName(id)
                )

        // The barrier, description and separator views are only checked for presence; the results
        // are discarded, but a missing one still throws.
        requireChildView(R.id.barrier) as Barrier
        val btnExpand = requireChildView(R.id.btnExpand) as ImageView
        val chartAbsent = requireChildView(R.id.chartAbsent) as StatisticsChartView
        val chartIntramural = requireChildView(R.id.chartIntramural) as StatisticsChartView
        val chartJustified = requireChildView(R.id.chartJustified) as StatisticsChartView
        val chartRemote = requireChildView(R.id.chartRemote) as StatisticsChartView
        val clickableOverlay = requireChildView(R.id.clickableOverlay)
        requireChildView(R.id.description) as TextView
        val groupDetails = requireChildView(R.id.groupDetails) as ConstraintLayout
        val labelAbsent = requireChildView(R.id.labelAbsent) as TextView
        val labelIntramural = requireChildView(R.id.labelIntramural) as TextView
        val labelJustified = requireChildView(R.id.labelJustified) as TextView
        val labelRemote = requireChildView(R.id.labelRemote) as TextView
        requireChildView(R.id.separator)

        // The layout's root must be a CardView, or this cast throws.
        binding = AttendanceSummaryStatsBinding(
            inflate as CardView, btnExpand, chartAbsent, chartIntramural, chartJustified,
            chartRemote, clickableOverlay, groupDetails, labelAbsent, labelIntramural,
            labelJustified, labelRemote
        )
        // Both tables cover the same four modes. setData looks modes up with getValue, so each
        // mode it reaches must be a key here.
        labels = mapOf(
            AttendanceMode.INTRAMURAL to labelIntramural,
            AttendanceMode.REMOTE to labelRemote,
            AttendanceMode.JUSTIFIED_ABSENCE to labelJustified,
            AttendanceMode.ABSENCE to labelAbsent
        )
        chartsByMode = mapOf(
            AttendanceMode.INTRAMURAL to chartIntramural,
            AttendanceMode.REMOTE to chartRemote,
            AttendanceMode.JUSTIFIED_ABSENCE to chartJustified,
            AttendanceMode.ABSENCE to chartAbsent
        )
        clickableOverlay.setOnClickListener(ClickHandler2(this, 1))
    }

    /**
     * Builds, for each mode up to [AttendanceMode.PRESENCE], a histogram of how many entries
     * in [data] have each count; the chart and its label are hidden when every count is zero.
     */
    fun setData(data: List<Map<AttendanceMode, Int>>) {
        for (attendanceMode in AttendanceMode.values()) {
            // Return leaves setData entirely, so modes declared after PRESENCE in the enum are
            // skipped as well.
            if (attendanceMode == AttendanceMode.PRESENCE) {
                return
            }
            // A missing mode counts as 0. Empty data also gives a maximum of 0, which leads to a
            // one-slot list [0] and hidden views.
            val maxCount = data.maxOfOrNull { it[attendanceMode] ?: 0 } ?: 0
            val arrayList = ArrayList<Int>(maxCount + 1)
            // Index i will hold how many entries have exactly i of this mode; for example, the
            // entries {INTRAMURAL=2}, {INTRAMURAL=0} and {} give [2, 0, 1] for INTRAMURAL.
            for (i in 0 until maxCount + 1) {
                arrayList.add(0)
            }
            for (map in data) {
                val count = map[attendanceMode] ?: 0
                // Each count is used as an index, which stays in range because it lies between 0
                // and maxCount when counts are non-negative.
                arrayList[count] = arrayList[count] + 1
            }
            val statisticsChartView = chartsByMode.getValue(attendanceMode)
            statisticsChartView.setData(arrayList)
            // The chart and its label are shown only when at least one entry has a positive count
            // of this mode.
            statisticsChartView.visibility = if (maxCount > 0) View.VISIBLE else View.GONE
            labels.getValue(attendanceMode).visibility = if (maxCount > 0) View.VISIBLE else View.GONE
        }
    }
}
