/*
 * Chart value formatter that shows each value truncated to an integer with a percent sign.
 */
package app.calendar4

import com.github.mikephil.charting.formatter.ValueFormatter

object PercentValueFormatter : ValueFormatter() {
    val instance: PercentValueFormatter get() = this

    override fun getFormattedValue(value: Float): String {
        return "${value.toInt()}%"
    }
}
