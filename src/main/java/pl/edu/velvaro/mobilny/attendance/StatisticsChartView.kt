/*
 * A bar chart that plots a list of integer counts, one bar per value at x positions 0, 1, 2 and so
 * on. It stays hidden until setData runs. setData reapplies all styling on each call, turns off
 * legend, zoom and highlighting, and draws theme-coloured bars with integer labels. It then shows
 * the chart only when there is at least one value.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.View
import app.calendar2.CalendarTypeUtils
import app.calendar4.IntegerValueFormatter
import app.brarobex.SpecificPositionAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import pl.edu.aps.mobilny.R

class StatisticsChartView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) :
    BarChart(context, attrs, 0) {

    /**
     * Starting hidden means nothing is drawn before the first call to setData.
     */
    init {
        visibility = View.GONE
    }

    fun setData(values: List<Int>) {
        setDrawBarShadow(false)
        description = Description().apply { text = "" }

        legend.isEnabled = false
        setDrawValueAboveBar(true)
        // The chart library draws value labels only while fewer entries than this are visible.
        setMaxVisibleValueCount(60)

        setPinchZoom(false)
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        xAxis.setDrawGridLines(false)
        xAxis.gridColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.separatorColor)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isEnabled = true
        xAxis.setDrawAxisLine(false)
        xAxis.granularity = 1f
        // The renderer receives the same positions used as bar x values below, so four values give
        // 0f, 1f, 2f and 3f.
        setXAxisRenderer(SpecificPositionAxisRenderer(
            viewPortHandler,
            xAxis,
            getTransformer(axisLeft.axisDependency),
            values.indices.map { it.toFloat() }.toFloatArray()
        ))

        xAxis.valueFormatter = IntegerValueFormatter.instance
        xAxis.textColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)

        axisRight.setDrawAxisLine(true)
        axisRight.setDrawGridLines(false)
        // The right axis is disabled entirely, so the two settings above have no visible effect.
        axisRight.isEnabled = false

        isHighlightPerTapEnabled = false
        isHighlightFullBarEnabled = false
        isHighlightPerDragEnabled = false

        // This leaves 15% of the range as headroom above the tallest bar, so labels drawn above
        // bars have room.
        axisLeft.spaceTop = 15f
        axisLeft.granularity = 1f
        // A zero minimum makes bar heights proportional to the counts even when every value is
        // large.
        axisLeft.axisMinimum = 0f
        axisLeft.labelCount = 6
        axisLeft.setDrawGridLines(false)
        axisLeft.textColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)
        axisLeft.valueFormatter = IntegerValueFormatter.instance

        // For example, values [3, 0, 5] become entries (0, 3), (1, 0) and (2, 5).
        val dataPoints = values.mapIndexed { index, attendance ->
            BarEntry(index.toFloat(), attendance.toFloat())
        }
        val datasets = BarDataSet(dataPoints, "").apply {
            valueFormatter = IntegerValueFormatter.instance
            valueTextColor = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)
            setDrawIcons(false)
            color = CalendarTypeUtils.resolveThemeAttr(context, R.attr.barChartColor)
        }

        val barData = BarData(datasets)
        // Bars are one x unit apart, so a width of 0.8 leaves a gap of 0.2 between neighbours.
        barData.barWidth = 0.8f

        // Fitting pads the x range by half a bar, so the first and last bars are not clipped at
        // the edges.
        setFitBars(true)
        data = barData
        invalidate()

        contentDescription = context.getString(R.string.accessibility_grades_plot, "")
        // An empty list hides the view even though the chart has been configured and given empty
        // data.
        visibility = if (values.isEmpty()) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }
}
