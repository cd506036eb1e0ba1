/*
 * Chart value formatter that shows each value truncated toward zero as an integer.
 */
package app.calendar4

import com.github.mikephil.charting.formatter.ValueFormatter

object IntegerValueFormatter : ValueFormatter() {
    val instance: IntegerValueFormatter get() = this

    override fun getFormattedValue(value: Float): String {
        return value.toInt().toString()
    }
}
