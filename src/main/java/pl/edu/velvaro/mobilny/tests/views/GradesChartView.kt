package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import app.calendar2.CalendarTypeUtils
import app.calendar4.IntegerValueFormatter
import app.calendar4.PercentValueFormatter
import app.brarobex.SpecificPositionAxisRenderer
import pl.edu.aps.mobilny.R

class GradesChartView(context: Context, attributeSet: AttributeSet?) :
        b3.a_2(context, attributeSet, 0) {
    // Labels each bar on the x axis with its grade
    private class DistributionLabelFormatter(val distribution: List<Pair<String, Int>>) :
            e3.c_2() {
        /**
         * Each bar sits at x equal to its list index, so value 2.0 labels the third grade.
         */
        override fun a(value: Float): String =
                distribution[value.toInt()].first
    }

    fun setDistribution(distribution: List<Pair<String, Int>>, percents: Boolean) {
        setDrawBarShadow(false)

        val desc = c3.c_2()
        desc.f = ""
        this.description = desc

        legend.a = false

        setDrawValueAboveBar(true)
        l()
        setPinchZoom(false)
        setScaleEnabled(false)
        setDoubleTapToZoomEnabled(false)

        xAxis.r = false
        xAxis.g = CalendarTypeUtils.resolveThemeAttr(context, R.attr.separatorColor)
        xAxis.E = 2
        xAxis.a = true
        xAxis.s = false
        xAxis.a()

        // Axis labels are drawn only at the bar positions 0, 1, 2 and so on, one per distribution
        // entry.
        this.xAxisRenderer = SpecificPositionAxisRenderer(viewPortHandler, xAxis,
                a(axisLeft.K),
                distribution.indices.map(Int::toFloat).toFloatArray()
        )

        xAxis.f = DistributionLabelFormatter(distribution)
        xAxis.e = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)

        axisRight.s = true
        axisRight.r = false
        axisRight.a = false

        setHighlightPerTapEnabled(false)
        setHighlightFullBarEnabled(false)
        setHighlightPerDragEnabled(false)

        axisLeft.f()
        axisLeft.a()
        axisLeft.g()
        // Six labels on the left axis; the formatter follows the percents flag, as the bar value
        // labels do.
        axisLeft.n = 6
        axisLeft.q = true
        axisLeft.e = CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor)
        axisLeft.f = if (percents) PercentValueFormatter.instance
        else IntegerValueFormatter.instance

        // Bar x is the entry's index and bar height is its count or percent, so ("3.0", 12) at
        // index 1 becomes a bar at x 1 with height 12.
        val entries =
                distribution.indices.map { d3.c_2(it.toFloat(), distribution[it].second.toFloat()) }

        val distributionDataSet = d3.b_2(entries)
        distributionDataSet.R(
                CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor))
        distributionDataSet.S()
        distributionDataSet.o(if (percents) PercentValueFormatter.instance
        else IntegerValueFormatter.instance)
        distributionDataSet.Q(
                CalendarTypeUtils.resolveThemeAttr(context, R.attr.barChartColor))

        val barData = d3.a_2(distributionDataSet)
        // Bars take 0.8 of each unit slot, leaving gaps between them.
        barData.j = 0.8F

        setFitBars(true)
        setData(barData)
        invalidate()

        // Screen readers hear every bar as grade and value, with a percent sign added when
        // percents is set.
        contentDescription = context.getString(R.string.accessibility_grades_plot,
                TextUtils.join(", ", distribution.map { (from_grade, times) ->
                    context.getString(
                            R.string.accessibility_grades_plot_bar,
                            from_grade, "$times${if (percents) "%" else ""}"
                    )
                }))

        // An empty distribution hides the chart entirely.
        visibility = if (distribution.isEmpty()) View.GONE else View.VISIBLE
    }
}
