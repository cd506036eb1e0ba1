/*
 * A list row for one timetable activity. Construction inflates the row layout and keeps references
 * to its children. A caller then fills the row with setTimelapse, setClassInfo and
 * setActivityLocalization, and may hide per-day details with setSingleDay. goToGroupOnClick must
 * be set before setClassInfo, because the course click target is chosen during that call. The
 * course name and type area is tinted from a colour map keyed by the course's class type id.
 */
package timetable.views

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.groups.ui.NavigationClickListener
import app.navigation.GroupClickListener
import app.prefs.LocaleSettings
import logging.StringUtils
import pl.edu.aps.mobilny.R
import search2.CourseClickListener
import timetable2.ActivityModel

class TimetableListItemView(context: Context) : RelativeLayout(context, null, DEFAULT_VALUE) {

    companion object {
        private const val DEFAULT_VALUE = 0
    }

    val timeText: TextView

    val courseNameText: TextView

    val classTypeText: TextView

    val roomNumberText: TextView

    val facultyText: TextView

    val lecturersText: TextView

    val locationButton: ImageButton

    val lecturersContainer: LinearLayout

    val courseNameAndTypeLayout: RelativeLayout

    val calendarButton: ImageButton

    /**
     * Read once when the view is created, and looked up by classtypeId in setClassInfo.
     */
    private val facultyColors: Map<String, Int> = LocaleSettings.themeColors

    /**
     * Read only inside setClassInfo, so changing it afterwards does not affect the click target
     * already set.
     */
    var goToGroupOnClick: Boolean = false

    /**
     * Missing ids become empty strings, and a listener is set only when both ids that the chosen
     * mode needs are non-empty. Group mode needs unitId and groupNumber, while course mode needs
     * course id and termId.
     */
    private fun setCourseClick(timetable: ActivityModel) {
        val courseId = timetable.course?.id ?: ""
        val courseTerm = timetable.course?.termId ?: ""
        val courseUnitId = timetable.course?.unitId ?: ""
        val courseGroupNumber = timetable.groupNumber ?: ""
        if (goToGroupOnClick) {
            if (courseUnitId.isNotEmpty() && courseGroupNumber.isNotEmpty()) {
                courseNameAndTypeLayout.setOnClickListener(GroupClickListener(courseUnitId, courseGroupNumber, this, 1))
            }
        } else {
            if (courseId.isNotEmpty() && courseTerm.isNotEmpty()) {
                courseNameAndTypeLayout.setOnClickListener(CourseClickListener(courseId, courseTerm, this))
            }
        }
    }

    init {
        LayoutInflater.from(context)
                .inflate(R.layout.fragment_timetable_list_item, this)

        timeText = findViewById(R.id.textViewTime)
        courseNameText = findViewById(R.id.textViewCourseName)
        classTypeText = findViewById(R.id.textViewClasstype)
        roomNumberText = findViewById(R.id.textViewRoomNumber)
        facultyText = findViewById(R.id.textViewFaculty)
        lecturersText = findViewById(R.id.textViewLecturers)
        locationButton = findViewById(R.id.imageButtonLocation)
        lecturersContainer = findViewById(R.id.layoutLecturersContainer)
        courseNameAndTypeLayout = findViewById(R.id.layoutCourseNameAndType)
        calendarButton = findViewById(R.id.imageButtonCalendar)

    }

    fun setTimelapse(timelapse: String) {
        timeText.text = timelapse
    }

    /**
     * Class type text joins the class type with a formatted group label, separated by ", ". A null
     * class type contributes an empty string, so with only a group number the text starts with ",
     * ".
     */
    fun setClassInfo(data: ActivityModel) {
        val course = data.course

        courseNameText.text = StringUtils.nullToEmpty(course?.name)
        val types: MutableList<String> = mutableListOf()
        types.add(StringUtils.nullToEmpty(course?.classtype))
        data.groupNumber?.let {
            // The group label is added only when groupNumber is present and the string resource
            // resolves.
            context?.resources?.getString(R.string.fragment_groups_list_group_text, it)?.let(types::add)
        }
        classTypeText.text = TextUtils.join(", ", types)
        // Both click listeners are attached on every call, before the background colour is chosen.
        setCourseClick(data)
        setCalendarButton(data)
        val classtypeId = course?.classtypeId ?: ""
        val facultyColor = facultyColors[classtypeId]
        // The background is changed only when the map has a colour for this class type id.
        // Otherwise it keeps its current colour.
        if (facultyColor != null) {
            courseNameAndTypeLayout.setBackgroundColor(facultyColor)
        }
    }

    /**
     * A missing room number fills the room string resource with an empty value. Missing
     * coordinates default to 0, and the location button gets a listener only when both latitude
     * and longitude are non-zero, so a point with either coordinate exactly 0 gets none.
     */
    fun setActivityLocalization(data: ActivityModel) {
        val location = data.activityLocation
        val facultyName = StringUtils.nullToEmpty(location?.name)
        roomNumberText.text = context.resources
                .getString(R.string.fragment_timetable_room_number, location?.roomNumber ?: "")
        facultyText.text = facultyName
        val latitude = location?.location?.latitude ?: 0F
        val longitude = location?.location?.longitude ?: 0F
        if (latitude != 0F && longitude != 0F) {
            locationButton.setOnClickListener(LocationClickListener(latitude, longitude, facultyName, this))
        }
    }

    fun setSingleDay(singleDay: Boolean) {
        // GONE rather than INVISIBLE, so in single-day mode the time and lecturers rows give up
        // their space.
        val visibility = if (singleDay) GONE else VISIBLE
        timeText.visibility = visibility
        lecturersText.visibility = visibility
        lecturersContainer.visibility = visibility
    }

    private fun setCalendarButton(timetable: ActivityModel) {
        // Every call attaches a new NavigationClickListener carrying this activity, this row and
        // the value 5.
        calendarButton.setOnClickListener(NavigationClickListener(timetable, this, 5))
    }
}
