/*
 * Shows one timetable activity in an AlertDialog built from a custom layout. Constructor values go
 * into the fragment's arguments, and the getters read them back on each access. onCreateDialog
 * fills in the time range, type, course, people and location from the stored entry. It then
 * attaches click handlers for the map, adding to a calendar, the group panel and the room, each
 * only when the data it needs is present.
 */
package pl.edu.velvaro.mobilny.timetable

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.attendance.getAddToCalendarClickListener
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.ui2.TimetableColorResolver as timetableColorsFunction
import databinding.PopupTimetableElementBinding
import app.groups.ui.CalendarClickListener
import strings.fromHtml as parseHtml
import timetable.views.LocationClickListener
import listeners.TimetablePanelClickListener
import localization.localized as localize
import localization.localized as localizeNullable
import timetable2.ActivityModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.tt.ActivityType
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import java.util.Calendar

/**
 * All arguments default so the fragment can be recreated without them; they are kept in the
 * fragment's arguments, so a recreated dialog shows the same entry.
 */
class TimetableEntryDialogFragment @JvmOverloads constructor(
	entry: ActivityModel? = null,
	hideLocation: Boolean = false,
	date: Calendar? = null
) : DialogFragment() {
	/**
	 * Arguments are written only when an entry is given, so a no-argument construction does not
	 * replace a bundle that is already set.
	 */
	init {
		if (entry != null) arguments = bundleOf("entry" to entry, "hideLocation" to hideLocation, "date" to date)
	}

	/**
	 * Each getter reads the arguments again and gives null, or false, when no bundle is present.
	 */
	val entry get() = arguments?.getSerializable("entry") as ActivityModel?
	val hideLocation get() = arguments?.getBoolean("hideLocation") ?: false
	val date get() = arguments?.getSerializable("date") as Calendar?

	@SuppressLint("InflateParams")
	override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
		// Throws if the fragment is not attached to an activity.
		val hostActivity = activity ?: throw IllegalStateException("no activity")
		val inflater = hostActivity.layoutInflater
		val builder = AlertDialog.Builder(hostActivity)
		val v = inflater.inflate(R.layout.fragment_timetable_activity_view_big, null) as ViewGroup
		// With no entry, the dialog shows the inflated layout unfilled.
		entry?.let {
			val buildingStr = it.activityLocation?.name.localizeNullable()
			// Missing coordinates become 0f, and that value later keeps the location button
			// without a handler.
			val lat = it.activityLocation?.location?.latitude ?: 0f
			val lng = it.activityLocation?.location?.longitude ?: 0f
			val unitId = it.course?.unitId
			val groupNumber = it.groupNumber
			val buildingId = it.activityLocation?.buildingId
			val roomId = it.activityLocation?.roomId
			// Meetings list their related users in place of lecturers.
			val lecturers = if(it.activityType == ActivityType.MEETING) it.relatedUsers else it.lecturers
			with(PopupTimetableElementBinding.bind(v)) {
				val color = timetableColorsFunction(it.classTypeId, v.context)
				v.setBackgroundColor(color)
				v.contentDescription = v.context.getString(R.string.fragment_timetable_dialog_accessibility)
				// Builds "start-end" in HH:mm, for example "09:15-10:45". A missing or unparsed
				// side becomes empty, which gives "09:15-".
				textViewTime.text =
					StringBuilder().append(it.startTime?.let { it1 ->
						parseCalendarDefault(
							it1
						)
					}?.let { it2 ->
						formatDateWithPattern(
							it2.time,
							"HH:mm"
						)
					} ?: "").append('-').append(it.endTime?.let { it1 ->
						parseCalendarDefault(
							it1
						)
					}?.let { it2 ->
						formatDateWithPattern(
							it2.time,
							"HH:mm"
						)
					} ?: "").toString()
				// Exams and meetings get fixed labels, and other types show the raw classTypeId.
				textViewClasstype.text = when (it.activityType) {
					ActivityType.EXAM -> textViewClasstype.context.getString(R.string.fragment_timetable_element_exam_type)
					ActivityType.MEETING -> textViewClasstype.context.getString(R.string.fragment_timetable_element_meeting_type)
					else -> it.classTypeId
				}
				// The spoken label uses separate strings, falling back to the localized class type
				// name.
				textViewClasstype.contentDescription = when (it.activityType) {
					ActivityType.EXAM -> textViewClasstype.context.getString(R.string.fragment_timetable_element_exam_type_accessibility)
					ActivityType.MEETING -> textViewClasstype.context.getString(R.string.fragment_timetable_element_meeting_type_accessibility)
					else -> it.classTypeName.localize()
				}
				// A missing course id gives an empty code, which hides the view.
				val courseCode = it.course?.id ?: ""
				textViewCourseCode.text = courseCode
				textViewCourseCode.contentDescription = textViewCourseCode.context.getString(R.string.fragment_timetable_dialog_course_code_accessibility, courseCode)
				textViewCourseCode.visibility = if (courseCode.isEmpty()) View.GONE else View.VISIBLE
				// Meetings use the activity's own name, and other types use the course name.
				textViewCourseName.text = (if(it.activityType == ActivityType.MEETING) it.name.localize() else it.course?.name.localizeNullable())
				// At most three people are listed; a final entry holds "..." when there are more, otherwise it is empty
				textViewLecturers.text =
					TextUtils.join("<br>", lecturers.take(3).map {
						// Gives "dr <b>Name</b>" for a title before the name and none after. Blank
						// titles add no stray spaces.
						val n = it.titles?.titlesBeforeName ?: ""
						"${if (!TextUtils.isEmpty(n)) "$n " else ""}<b>${it.fullName ?: ""}</b>${if (!TextUtils.isEmpty(it.titles?.titlesAfterName)) " ${it.titles?.titlesAfterName}" else ""}"
					}.toMutableList()
						.also { l -> l.add(if (lecturers.size > 3) "..." else "") })
						.parseHtml()
				// Reads the already parsed lecturers text into the spoken description.
				textViewLecturers.contentDescription = textViewLecturers.context.getString(R.string.fragment_timetable_dialog_lecturers_accessibility, textViewLecturers.text)

				if (!hideLocation) {
					// A non-blank buildingName wins over the localized location name.
					textViewBuildingName.text =
						it.buildingName?.takeIf(String::isNotBlank) ?: buildingStr
					textViewBuildingName.contentDescription = textViewBuildingName.context.getString(R.string.fragment_timetable_dialog_building_name_accessibility, textViewBuildingName.text)
					textViewAddress.text = it.postalAddress
					textViewAddress.contentDescription = textViewAddress.context.getString(R.string.fragment_timetable_dialog_address_accessibility, textViewAddress.text)
					// Room and building parts are joined with ", " and absent parts are dropped.
					// Only a room gives just the room string, and neither gives an empty text.
					textViewRoomNumber.text = TextUtils.join(", ", arrayOf(it.activityLocation?.roomNumber?.let {
						v.context.getString(R.string.fragment_timetable_element_room, it)}, buildingId?.let {
						v.context.getString(R.string.fragment_timetable_element_building, it)}).filterNotNull())
				} else {
					// Hiding the location also hides its button and room icon.
					arrayOf(textViewBuildingName,
						textViewAddress,
						textViewRoomNumber,
						imageButtonLocation,
						imageRoom
					).forEach { it.visibility = View.GONE }
				}

				// Blank fields are skipped by accessibility services.
				listOf(textViewClasstype, textViewCourseCode, textViewCourseName, textViewBuildingName, textViewAddress, textViewRoomNumber).filter { it.text.isNullOrBlank() }.forEach {
					it.importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO }

				// Both coordinates must be non-zero, so a value of exactly 0 on either axis also
				// leaves the button inactive.
				if (lat != 0.0f && lng != 0.0f) {
					imageButtonLocation.setOnClickListener(LocationClickListener(lat, lng, buildingStr, v))
				}

				// This button is looked up by id rather than through the binding.
				val addMeetingButton: ImageButton = v.findViewById(R.id.imageButtonAddMeeting)
				addMeetingButton.setOnClickListener(getAddToCalendarClickListener(it, v.context))

				// The panel becomes clickable only when both unitId and groupNumber exist.
				if(unitId != null && groupNumber != null)
					timetablePanel.setOnClickListener(TimetablePanelClickListener(unitId, groupNumber, this@TimetableEntryDialogFragment))


				// Room clicks need both ids and the Buildings module enabled. Otherwise the room
				// icon is hidden, while the room text stays without a handler.
				if (roomId != null && buildingId != null && FeaturesChecker.isEnabled(Feature.Module.Buildings)) {
					arrayOf(textViewRoomNumber, imageRoom).forEach { ii ->
						ii.setOnClickListener(CalendarClickListener(this@TimetableEntryDialogFragment, roomId, buildingId, date, 1))
					}
				} else {
					imageRoom.visibility = View.GONE
				}
			}
		}
		// The view is set even when no entry was available.
		builder.setView(v)
		return builder.create()
	}
}
