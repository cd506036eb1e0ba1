/*
 * Builds the cells of a month calendar grid from a list of dates. getView recycles or inflates a
 * cell and turns its date into a Calendar from config.calendar(). It then lays out up to four
 * event icons from config.events plus an overflow indicator, dimming both for days outside the
 * adapter's month. Finally it either highlights the cell matching config.calendar()'s day or
 * resets it, and sets the day number and separator color. Each cell's Calendar is stored as the
 * view's tag.
 */
package app.calendar

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.TextView
import config.CalendarConfig
import app.calendar2.CalendarUtils
import pl.edu.aps.mobilny.R
import java.util.Calendar
import java.util.Date

class CalendarAdapter(
    context: Context,
    val config: CalendarConfig,
    dates: List<Date>,
    month: Int,
) : ArrayAdapter<Date> (context, R.layout.calendar_item, dates)  {
    val month: Int
    val inflater: LayoutInflater

    init {
        // Wraps the month index into 0..11 so it can be compared with Calendar.MONTH. For example,
        // -1 becomes 11 and 12 becomes 0; inputs from -12 to 23 all land in range.
        this.month = (month + 12) % 12
        this.inflater = LayoutInflater.from(context)
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Recycled cells keep the visibility, alpha and colors from their last use, which is why
        // every branch below sets those values again.
        val view = convertView ?: inflater.inflate(R.layout.calendar_item, parent, false)
        val viewDate = view.findViewById<TextView>(R.id.dateLabel)
        val iconMore = view.findViewById<ImageView>(R.id.iconMore)
        val icons = listOf(
            R.id.icon1, R.id.icon2, R.id.icon3, R.id.icon4
        ).map {
            view.findViewById<ImageView>(it)
        }

        // Assumes every position holds a non-null date; a null item throws here.
        val date = getItem(position)!!
        val realDate = config.calendar()
        realDate.time = date

        // The tag lets code that only holds the cell view recover the day it shows.
        view.tag = realDate
        val realMonth = realDate.get(Calendar.MONTH)

        // Days without an entry in the events map get an empty list, so all icon slots are hidden.
        val dayIcons = config.events[realDate] ?: emptyList()

        // Slot i is shown only if there is an i-th icon. For example, with two icons, slots 0 and
        // 1 are shown and slots 2 and 3 are GONE.
        for (i in 0..3) {
            if (dayIcons.size <= i) {
                icons[i].visibility = View.GONE
            } else {
                val icon = icons[i]
                icon.visibility = View.VISIBLE
                icon.setImageDrawable(dayIcons[i])
                // Alpha is reset to full first so that a recycled cell does not carry over dimming
                // from another month.
                icon.alpha = 1f
                if (realDate.get(Calendar.MONTH) != this.month) {
                    icon.setAlpha(config.disabledAlpha)
                }
            }
        }

        iconMore.visibility = View.INVISIBLE
        iconMore.alpha = 1f
        if(dayIcons.size == 3) {
            icons[3].visibility = View.INVISIBLE
            iconMore.visibility = View.INVISIBLE
        }

        // With five or more icons, the fourth slot stays INVISIBLE so it keeps its space, and the
        // tinted overflow indicator appears. The first three icons stay visible.
        if (dayIcons.size > 4) {
            icons[3].visibility = View.INVISIBLE
            iconMore.visibility = View.VISIBLE
            iconMore.setColorFilter(config.moreIconColor, PorterDuff.Mode.MULTIPLY)
            if (realDate.get(Calendar.MONTH) != this.month) {
                iconMore.setAlpha(config.disabledAlpha)
            }
        }

        // Cells are compared by dayKey, so only the calendar day matters and the time of day is
        // ignored.
        if (CalendarUtils.dayKey(realDate) == CalendarUtils.dayKey(config.calendar())) {
            var color: Int = highlightColor(realDate, config, realMonth)

            val circleView = view.findViewById<TextView>(R.id.dateLabel)
            val drawable: Drawable? = config.context.getDrawable(R.drawable.background_circle_today)
            drawable?.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            circleView.background = drawable
            circleView.setTextColor(config.todayTextColor)
        } else {
            resetDayCell(realDate, view, config, this.month)
        }

        viewDate.text = realDate.get(Calendar.DAY_OF_MONTH).toString()
        view.findViewById<View>(R.id.separator).setBackgroundColor(config.separatorColor)
        return view
    }
}
