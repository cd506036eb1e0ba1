/*
 * Builds an AlertDialog that shows one calendar entry: its start–end time, its name, a description
 * that depends on the entry type, a background colour for that type, and an add-meeting button.
 * The entry is stored in the fragment arguments, and onCreateDialog reads it back through the
 * entry property to fill the inflated layout.
 */
package pl.edu.velvaro.mobilny.calendar

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.calendar2.CalendarTypeUtils
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.list.items.AddMeetingClickListener
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.calendar.CalendarEntry

/**
 * Dialog showing the details of a single calendar entry.
 */
class CalendarEntryDialogFragment @JvmOverloads constructor(entry: CalendarEntry? = null) : DialogFragment() {
	init {
		// Kept in the arguments, so a dialog recreated through the no-argument constructor shows it too.
		if (entry != null) arguments = bundleOf("entry" to entry)
	}

	/**
	 * Read from the arguments on every access, so it is null when no entry was passed.
	 */
	val entry get() = arguments?.getSerializable("entry") as CalendarEntry?

	@SuppressLint("InflateParams")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// If the fragment has no activity, error throws an IllegalStateException instead of
		// returning a dialog.
		return activity?.let { activity ->
			val inflater = activity.layoutInflater
			val builder = AlertDialog.Builder(activity)
			// Pass null as the parent view because its going in the dialog layout
			val v = inflater.inflate(R.layout.fragment_calendar_activity_dialog, null) as ViewGroup
			// With no entry, the layout is shown without any filled fields.
			entry?.let { entry ->
				v.apply {
					val entryType = entry.entryType
					setBackgroundColor(CalendarTypeUtils.getCalendarColor(entryType, context))
					contentDescription = context.getString(R.string.fragment_timetable_dialog_accessibility)
					// Each end is formatted as "dd.MM HH:mm", and a missing or unparsable date
					// becomes empty text, so an entry with only a start date reads "05.03 10:00 -
					// ".
					findViewById<TextView>(R.id.textViewTime).text =
						"${entry.startDate?.let { parseCalendarDefault(it)?.let {
							formatDateWithPattern(it.time, "dd.MM HH:mm")
						} ?: "" } ?: ""} - ${
							entry.endDate?.let {
								parseCalendarDefault(it)?.let {
									formatDateWithPattern(it.time, "dd.MM HH:mm")
								}
							} ?: "" }"
					findViewById<TextView>(R.id.textViewActivityName).text = StringUtils.normalize(entry.name)
					// Registration entries show their own description. Other types show the type's
					// name, or empty text when resources are unavailable.
					findViewById<TextView>(R.id.textViewActivityDescription).text = when {
						CalendarTypeUtils.isRegistrationType(entryType) -> StringUtils.normalize(entry.description)
						else -> context.resources?.let { CalendarTypeUtils.getCalendarTypeName(entryType, it) } ?: ""
					}
					val b: View = findViewById(R.id.imageButtonAddMeeting)
					(b as ImageButton).setOnClickListener(AddMeetingClickListener(entry, context, 1))
				}
			}
			builder.run {
				setView(v)
				create()
			}
		} ?: error("no activity")
	}
}
