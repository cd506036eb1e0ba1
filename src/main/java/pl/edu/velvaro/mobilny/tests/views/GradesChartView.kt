/*
 * Draws a distribution as a bar chart with one bar per (label, value) pair, in the given order.
 * setDistribution sets up the whole chart on each call: no zoom, highlight or legend, and the
 * right axis is off. Each x label is pinned to its bar index through SpecificPositionAxisRenderer
 * and DistributionLabelFormatter. The bars, axis values and spoken description switch between
 * counts and percents by one flag.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.calendar2.CalendarTypeUtils
import app.calendar4.IntegerValueFormatter
import app.calendar4.PercentValueFormatter
import app.brarobex.SpecificPositionAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import pl.edu.aps.mobilny.R

class GradesChartView(context: Context, attributeSet: AttributeSet?) :
        BarChart(context, attributeSet, 0) {
    // Labels each bar on the x axis with its grade
    private class DistributionLabelFormatter(val distribution: List<Pair<String, Int>>) :
            ValueFormatter() {
        /**
         * The x value is the bar's index, so 2.0 reads distribution[2].first. This holds only
         * because labels are drawn at the integer positions set below.
         */
        override fun getFormattedValue(value: Float): String =
                distribution[value.toInt()].first
    }

    /**
     * A pair holds a bar label and its count, or its percent when percents is true.
     */
    fun setDistribution(distribution: List<Pair<String, Int>>, percents: Boolean) {
        setDrawBarShadow(false)

        // The description text is empty, so no corner caption is drawn.
        val desc = Description()
        desc.text = ""
        this.description = desc

        legend.isEnabled = false

        setDrawValueAboveBar(true)
        // Values above the bars are drawn only while the chart has fewer than 60 entries.
        setMaxVisibleValueCount(60)
        setPinchZoom(false)
        setScaleEnabled(false)
        setDoubleTapToZoomEnabled(false)

        xAxis.setDrawGridLines(false)
        xAxis.gridColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.separatorColor)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isEnabled = true
        xAxis.setDrawAxisLine(false)
        xAxis.granularity = 1f

        // Labels are drawn only at the bar indices, so three pairs give positions 0f, 1f and 2f,
        // one label under each bar.
        this.xAxisRenderer = SpecificPositionAxisRenderer(viewPortHandler, xAxis,
                getTransformer(axisLeft.axisDependency),
                distribution.indices.map(Int::toFloat).toFloatArray()
        )

        xAxis.valueFormatter = DistributionLabelFormatter(distribution)
        xAxis.textColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)

        axisRight.setDrawAxisLine(true)
        axisRight.setDrawGridLines(false)
        axisRight.isEnabled = false

        setHighlightPerTapEnabled(false)
        setHighlightFullBarEnabled(false)
        setHighlightPerDragEnabled(false)

        // The left axis starts at zero with 15 percent headroom above the tallest bar. It is
        // forced to exactly six evenly spaced labels.
        axisLeft.spaceTop = 15f
        axisLeft.granularity = 1f
        axisLeft.axisMinimum = 0f
        axisLeft.setLabelCount(6, true)
        axisLeft.textColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)
        axisLeft.valueFormatter = if (percents) PercentValueFormatter.instance
        else IntegerValueFormatter.instance

        // Entry i has x = i and y = the pair's value, so ("4.0", 5) at index 1 becomes
        // BarEntry(1f, 5f).
        val entries =
                distribution.indices.map { BarEntry(it.toFloat(), distribution[it].second.toFloat()) }

        val distributionDataSet = BarDataSet(entries, "")
        distributionDataSet.setValueTextColor(
                CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor))
        distributionDataSet.setDrawIcons(false)
        distributionDataSet.setValueFormatter(if (percents) PercentValueFormatter.instance
        else IntegerValueFormatter.instance)
        distributionDataSet.setColor(
                CalendarTypeUtils.resolveThemeAttr(context, R.attr.barChartColor))

        val barData = BarData(distributionDataSet)
        // Bars are spaced one unit apart, so a width of 0.8 leaves a gap of 0.2 between them.
        barData.barWidth = 0.8F

        // Fit-bars is set before the data, so the x range is padded by half a bar at each end and
        // the edge bars are not cut off.
        setFitBars(true)
        setData(barData)
        invalidate()

        // The spoken description lists every bar as its label and value, with "%" added in percent
        // mode, so ("4.0", 12) reads with "12%".
        contentDescription = context.getString(R.string.accessibility_grades_plot,
                TextUtils.join(", ", distribution.map { (from_grade, times) ->
                    context.getString(
                            R.string.accessibility_grades_plot_bar,
                            from_grade, "$times${if (percents) "%" else ""}"
                    )
                }))

        // An empty distribution hides the chart after the setup above has run.
        visibility = if (distribution.isEmpty()) View.GONE else View.VISIBLE
    }
}
