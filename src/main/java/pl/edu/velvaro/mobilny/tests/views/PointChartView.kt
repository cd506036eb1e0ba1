/*
 * Turns a list of label and count pairs into a bar chart of point ranges. showDistribution parses
 * each label as a number, sums the counts into equal-width buckets between minPoints and
 * maxPoints, and passes the range labels and totals to setChart. setChart styles the
 * MPAndroidChart BarChart and places one bar per bucket at x positions 0, 1, 2 and so on, labelled
 * through AxisLabelFormatter. It also sets an accessibility description and hides the view when
 * there are no buckets.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import app.brarobex.SpecificPositionAxisRenderer
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.formatter.ValueFormatter
import pl.edu.aps.mobilny.R
import app.calendar2.CalendarTypeUtils.resolveThemeAttr
import app.calendar4.IntegerValueFormatter
import java.math.BigDecimal
import kotlin.math.round

class PointChartView(context: Context, attrs: AttributeSet?) : BarChart(context, attrs, 0) {
    /**
     * Maps an x value, which is a bar index, back to the label of that bar's pair.
     */
    class AxisLabelFormatter(private val items: List<Pair<String, Int>>) : ValueFormatter() {
        override fun getFormattedValue(value: Float): String {
            return items[value.toInt()].first
        }
    }

    fun showDistribution(items: List<Pair<String, Int>>, minPoints: BigDecimal, maxPoints: BigDecimal) {
        val minPointsF = minPoints.toFloat()
        val maxPointsF = maxPoints.toFloat()

        val groupCount = 9
        // Nine boundaries give eight intervals, so for points 0 to 20 the raw width is 20 / 8 =
        // 2.5.
        var step = (maxPointsF - minPointsF) / (groupCount - 1)

        // Power of ten used to round the bucket width and bounds
        val epsilon = 1E-1f
        // Widths of at least 0.1 are rounded to one decimal place. Smaller widths use 100, or 1000
        // if width × 100 is still below 1, because the loop's first pass (×10) can never reach 1
        // here.
        var magnitude = 1
        if (step < epsilon) {
            magnitude = 1
            for (xPower in 3 downTo 1) {
                magnitude *= 10
                if (step * magnitude >= 1) break
            }
        } else {
            magnitude = 10
        }
        val magnitudeF = magnitude.toFloat()
        // Rounds the width to the chosen precision and keeps it at least one unit of it, so equal
        // minPoints and maxPoints still give a width of 1/1000. With magnitude 10, a width of 2.5
        // stays 2.5.
        step = kotlin.math.max(round(step * magnitudeF), 1f) / magnitudeF

        var rangeStart = minPointsF
        // Bounds are rounded again after each addition, so float drift does not build up in the
        // labels.
        var rangeEnd = (round((rangeStart + step) * magnitudeF) / magnitudeF)
        var count = 0
        val labeledItems = mutableListOf<Pair<String, Int>>()

        fun formatRange(start: Float, end: Float): String =
            "[$start; $end)"

        // Buckets only move forward, so items must come in ascending numeric order; a smaller
        // value arriving later is added to the current bucket. Labels that do not parse as numbers
        // or that fall outside the point range are skipped.
        items.forEach { (label, declaredValue) ->
            val value = label.toFloatOrNull() ?: return@forEach
            if (value < minPointsF || value > maxPointsF) return@forEach

            // Closes every bucket the value has passed, empty ones included, but never the one
            // ending at maxPoints. With step 2.5, a value of 6 closes [0.0; 2.5) and [2.5; 5.0)
            // and is counted in [5.0; 7.5).
            while (value >= rangeEnd && rangeEnd < maxPointsF) {
                labeledItems += (formatRange(rangeStart, rangeEnd) to count)
                count = 0
                rangeStart = rangeEnd
                rangeEnd = (round((rangeStart + step) * magnitudeF) / magnitudeF)
            }

            count += declaredValue
        }

        // Emits the empty buckets after the last item, so the chart spans the whole point range.
        while (rangeEnd < maxPointsF) {
            labeledItems += (formatRange(rangeStart, rangeEnd) to count)
            count = 0
            rangeStart = rangeEnd
            rangeEnd = (round((rangeStart + step) * magnitudeF) / magnitudeF)
        }

        // The last bucket is closed on the right so maxPoints itself is counted; for 0 to 20 with
        // step 2.5 it is [17.5; 20.0], the eighth bucket.
        labeledItems += ("[$rangeStart; $maxPointsF]" to count)

        setChart(labeledItems)
    }

    fun setChart(distribution: List<Pair<String, Int>>) {
        setDrawBarShadow(false)

        description = Description().apply {
            text = ""
        }

        legend.isEnabled = false

        setDrawValueAboveBar(true)
        setMaxVisibleValueCount(60)

        setPinchZoom(false)
        setScaleEnabled(false)
        isDoubleTapToZoomEnabled = false

        xAxis.setDrawGridLines(false)
        xAxis.gridColor =
            resolveThemeAttr(context, R.attr.separatorColor)
        xAxis.position = XAxis.XAxisPosition.BOTTOM
        xAxis.isEnabled = true
        xAxis.setDrawAxisLine(false)
        xAxis.labelRotationAngle = 45f
        xAxis.textColor = resolveThemeAttr(context, R.attr.textColor)
        xAxis.granularity = 1f
        // Gives the renderer one label position per bar index, from 0 to size - 1.
        setXAxisRenderer(
            SpecificPositionAxisRenderer(
                viewPortHandler,
                xAxis,
                getTransformer(axisLeft.axisDependency),
                distribution.indices.map(Int::toFloat).toFloatArray()
            )
        )
        xAxis.valueFormatter = (AxisLabelFormatter(distribution))

        axisRight.setDrawAxisLine(true)
        axisRight.setDrawGridLines(false)
        axisRight.isEnabled = false
        isHighlightPerTapEnabled = false
        isHighlightFullBarEnabled = false
        isHighlightPerDragEnabled = false

        axisLeft.spaceTop = 15f
        axisLeft.setUseAutoScaleMaxRestriction(true)
        axisLeft.textColor = resolveThemeAttr(context, R.attr.textColor)
        axisLeft.granularity = 1f
        axisLeft.axisMinimum = 0f

        axisLeft.setLabelCount(6, true)

        // Bar i takes the count of pair i as its height, which matches the positions and labels
        // set above.
        val set1 = BarDataSet(distribution.indices.map { index -> BarEntry(index.toFloat(), distribution[index].second.toFloat()) }, "")

        set1.setValueFormatter(IntegerValueFormatter)

        set1.setValueTextColor(resolveThemeAttr(context, R.attr.textColor))
        set1.setDrawIcons(false)
        set1.setColor(resolveThemeAttr(context, R.attr.barChartColor))

        val data = BarData(set1)
        data.barWidth = (0.8f)

        setFitBars(true)
        this.data = data
        this.invalidate()

        // Joins one spoken phrase per bucket into the view's content description.
        val a11Description = TextUtils.join(", ", distribution.map { (label, value) ->
            context.getString(
                R.string.accessibility_points_plot_bar,
                label,
                value.toString()
            )
        })
        contentDescription =
            context.getString(R.string.accessibility_points_plot, a11Description)


        // An empty list hides the chart entirely.
        visibility = when (distribution.isEmpty()) {
            true -> GONE
            else -> VISIBLE
        }
    }
}
