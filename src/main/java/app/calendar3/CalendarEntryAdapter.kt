/*
 * Binds a fixed list of calendar entries to rows that show dates, name, icon, an optional
 * description and a type label, and attaches a click listener to each row. Dates are parsed with
 * the shared CalendarDefaults formats and reprinted as day.month.year, with a time line only when
 * the entry asks for hours. The fragment passed in is what CalendarClickListener later uses to
 * show the entry dialog.
 */
package app.calendar3

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.attendance.MultiActionClickListener
import app.calendar2.CalendarTypeUtils
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarWithFormats
import databinding.CalendarItemBinding
import java.util.Calendar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry
import texts.toDisplayString
internal class CalendarEntryAdapter(
    private val items: List<CalendarEntry>,
    val context: Context,
    val fragment: Fragment
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private class EntryViewHolder(val binding: CalendarItemBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Returns an empty string when no format parses the text. For example, a 14:30 start prints as
     * the date, a line break, then 14:30, while a 00:00 start prints the date alone.
     */
    private fun formatDateTime(isoDateTime: String): String {
        val calendar = isoDateTime.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)
        return when {
            // Entries starting at midnight show the date only
            calendar != null && calendar[Calendar.HOUR_OF_DAY] == 0 && calendar[Calendar.MINUTE] == 0 -> {
                calendar.time.formatDateWithPattern("dd.MM.yyyy")
            }
            calendar != null -> {
                calendar.time.formatDateWithPattern("dd.MM.yyyy\nHH:mm")
            }
            else -> {
                ""
            }
        }
    }

    /**
     * Uses the same parsing as formatDateTime but always drops the time of day.
     */
    private fun formatDate(isoDateTime: String): String {
        val calendar = isoDateTime.parseCalendarWithFormats(CalendarDefaults.DATE_FORMATS)
        return when {
            calendar != null -> {
                calendar.time.formatDateWithPattern("dd.MM.yyyy")
            }
            else -> {
                ""
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EntryViewHolder
        val item = items[position]
        holder.binding.apply {
            // A null start or end date leaves that field's text null, so the field shows empty.
            if (item.displayHours) {
                dateFrom.text = item.startDate?.let { formatDateTime(it) }
                dateTo.text = item.endDate?.let { formatDateTime(it) }
            } else {
                dateFrom.text = item.startDate?.let { formatDate(it) }
                dateTo.text = item.endDate?.let { formatDate(it) }
            }
            itemName.text = item.name.toDisplayString()
            // A null icon resource still calls setImageDrawable(null), which clears any icon left
            // over from a recycled row.
            icon.setImageDrawable(
                CalendarTypeUtils.getCalendarIcon(item.entryType)?.let {
                    context.resources.getDrawable(it, context.theme)
                }
            )
            val description = item.description.toDisplayString()
            // Visibility is set in both branches because rows are recycled and may still carry the
            // previous item's state.
            itemDescription.apply {
                if (description.isEmpty()) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = description
                }
            }

            itemType.apply {
                // Registration entries hide the type label.
                if (CalendarTypeUtils.isRegistrationType(item.entryType)) {
                    visibility = View.GONE
                } else {
                    visibility = View.VISIBLE
                    text = CalendarTypeUtils.getCalendarTypeName(item.entryType, context.resources)
                }
            }
            // Rows with custom event data go to MultiActionClickListener with action 2. All other
            // rows open the entry dialog through CalendarClickListener with type 0.
            if (item.customEventData != null) {
                root.setOnClickListener(MultiActionClickListener(this@CalendarEntryAdapter, item, 2))
            } else {
                root.setOnClickListener(CalendarClickListener(this@CalendarEntryAdapter, item, 0))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = CalendarItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.fragment_calendar_item, parent, false))
        binding.root.apply {
            // Replaces the inflated layout params so each row fills the list's width and wraps its
            // content height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return EntryViewHolder(binding)
    }

    override fun getItemCount() = items.size
}
