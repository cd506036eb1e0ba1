package app.calendar

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import config.CalendarConfig
import pl.edu.aps.mobilny.R
import java.util.Calendar

/**
 * Colour of the circle behind today or the selected day: the day's own colour if it has one,
 * else the calendar's; faded when the day lies outside the given month.
 */
fun highlightColor(date: Calendar, config: CalendarConfig, month: Int): Int {
    val color = config.labels[date] ?: config.highlightColor
    return if (date[Calendar.MONTH] == month) color
    else ColorUtils.setAlphaComponent(color, (Color.alpha(color) * config.disabledAlpha).toInt())
}

/**
 * Plain look of a day cell: no circle, the number in the day's colour (or the text colour),
 * faded when the day lies outside the given month.
 */
fun resetDayCell(date: Calendar, view: View, config: CalendarConfig, month: Int) {
    val label = view.findViewById<TextView>(R.id.dateLabel)
    label.background = null
    label.setTextColor(config.labels[date] ?: config.textColor)
    label.alpha = if (date[Calendar.MONTH] == month) 1f else config.disabledAlpha
}
