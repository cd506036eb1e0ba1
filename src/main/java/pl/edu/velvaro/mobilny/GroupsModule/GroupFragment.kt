/*
 * Shows one class group: a list whose header holds course, term, lecturers, attendance and
 * meetings, and whose rows are the group's participants. createMainView inflates the layout,
 * builds the header, wires the meeting filters and adds the header to the list, then stores it in
 * header. bindModel later fills that header from a GroupModel, so it needs createMainView to have
 * run first. bindMeetings is public with a showAll flag, so the meeting list can be rebuilt
 * without rebinding the rest. A permission result starts adding meetings to the calendar in a
 * coroutine.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import androidx.lifecycle.lifecycleScope
import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import app.calendar4.AppUiUtils
import app.calendar4.GenderedStringRes
import app.calendar4.formatTimeRange
import app.calendar4.isBeforeNow
import groups.GroupModel
import app.groups.ui.ActionClickListener
import app.groups.ui.ActionClickListener2
import app.groups.ui.addMeetings
import app.groups.ui.CalendarClickListener
import app.groups.ui.CardClickListener
import app.groups.ui.DispatchClickListener
import app.groups.ui.GroupParticipantAdapter
import app.groups.ui.NavigationClickListener
import app.groups.ui.PersonClickHandler
import app.groups.ui.SectionClickListener
import app.groups.ui.ToggleClickListener
import app.groups.ui.UserClickHandler
import app.groups.ui.UserItem
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import logging.StringUtils.Companion.localized as localizedString
import pl.edu.aps.mobilny.R
import pl.edu.aps.mobilny.databinding.FragmentGroupBinding
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker

class GroupFragment : UsosFragment<GroupViewModel, GroupModel>(GroupViewModel::class) {
    override val titleResId: Int = R.string.fragment_course_group_titile
    override val navigationItemId: Int = R.id.nav_none

    /**
     * Set in createMainView. Reading it before that throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentGroupBinding

    /**
     * A detached view inflated with listView as parent only for layout params. Every later lookup
     * in bindModel and bindMeetings goes through it.
     */
    lateinit var header: View

    override fun createMainView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        val id = arguments?.getString("COURSE_UNIT_ID")
        val gNum = arguments?.getString("GROUP_NUMBER")


        // The third argument attaches the inflated layout to parent at once. binding.root is the
        // layout's own root view.
        binding = FragmentGroupBinding.inflate(inflater, parent, true)
        val h = LayoutInflater.from(requireContext()).inflate(R.layout.fragment_group_header, binding.listView, false)
        header = h

        val incomingMeetingsFilter = header.findViewById(R.id.incomingMeetingsFilter) as TextView
        val allMeetingsFilter = header.findViewById(R.id.allMeetingsFilter) as TextView
        val calendarAdd = header.findViewById(R.id.imageButtonAddAllMeetings) as ImageButton
        // The starting state, upcoming selected and the add-all button hidden, matches the
        // bindMeetings(showAll = false) call that bindModel makes.
        incomingMeetingsFilter.isSelected = true
        calendarAdd.visibility = View.INVISIBLE
        // Each filter listener gets both filters and the add button, so one click can change
        // selection and visibility together.
        incomingMeetingsFilter.setOnClickListener(CalendarClickListener(incomingMeetingsFilter, allMeetingsFilter, calendarAdd, this, 0))
        allMeetingsFilter.setOnClickListener(ToggleClickListener(incomingMeetingsFilter, allMeetingsFilter, calendarAdd, this, 0))
        calendarAdd.setOnClickListener(CardClickListener(this, CardClickListener.ADD_PLACES))
        // Added as a non-selectable header before bindModel sets an adapter. Older ListView
        // versions need headers added before setAdapter.
        binding.listView.addHeaderView(h, null, false)
        return binding.root
    }

    override fun bindModel(model: GroupModel) {
        val classGroupModel = model
        // With a class type, the localized type and the group text are joined with ", ". For
        // example, a localized "Lecture" and group "3" give "Lecture, " followed by the formatted
        // group string. A null classType gives "", and a blank group number is passed as "".
        var classTypeAndGroupString = classGroupModel.classType?.let { classType ->
            val groupText = if (classGroupModel.groupNumber.isNotBlank()) classGroupModel.groupNumber else ""
            TextUtils.join(
                    ", ",
                    listOfNotNull(
                            localizedString(classType),
                            requireContext().resources.getString(R.string.fragment_groups_list_group_text, groupText)
                    )
            )
        } ?: ""
        val groupCourse = header.findViewById(R.id.textViewCourseName) as TextView
        val classTypeContainer = header.findViewById(R.id.classTypeContainer) as LinearLayout
        groupCourse.text = localizedString(classGroupModel.courseName)

        val teachingClassesChip: TextView
        val teachingClasses = header.findViewById<View>(R.id.textViewClasstypeAndGroup).apply {
            teachingClassesChip = (this as TextView)
            teachingClassesChip.text = classTypeAndGroupString
        }

        // The ids ride on the container's tags because NavigationClickListener receives only the
        // fragment, the view and an int.
        classTypeContainer.setTag(R.id.course_id, classGroupModel.courseId)
        classTypeContainer.setTag(R.id.term_id, classGroupModel.termId)
        classTypeContainer.apply {
            this.setOnClickListener(NavigationClickListener(this@GroupFragment, this, 0))
            AppUiUtils.setSelectableBackground(this, requireContext(), true)
        }

        header.findViewById<View>(R.id.textViewTerm).apply {
            this as TextView
            this.text = localizedString(classGroupModel.termName)
        }

        header.findViewById<View>(R.id.textViewCourseId).apply {
            this as TextView
            this.text =
                    if (classGroupModel.courseId.isNotBlank()) classGroupModel.courseId else ""
        }


        header.findViewById<ImageButton>(R.id.imageButtonGroupMail).setOnClickListener(SectionClickListener(this, 0))

        val layoutLecturersContainer = header.findViewById(R.id.layoutLecturersContainer) as LinearLayout
        val textViewLecturersText = header.findViewById(R.id.textViewLecturersText) as TextView

        // Runs only when the group has lecturers, so with none the attendance views keep their
        // layout defaults.
        fun bindAttendanceListView() {
            header.findViewById<View>(R.id.attendanceGroup).apply {

                // Shown only when the user is a lecturer of the group and the Attendance module is
                // enabled.
                this.visibility = if (classGroupModel.amILecturer && FeaturesChecker.isEnabled(Feature.Module.Attendance)) View.VISIBLE else View.GONE

            }

            // A count of 5 gives the title followed by " (5)". A count of zero or less shows the
            // bare title.
            if (classGroupModel.attendanceListCount > 0) {
                header.findViewById<View>(R.id.textViewAttendance).apply {
                    this as TextView
                    this.text = StringBuilder(requireContext().getString(R.string.attendance_list_title))
                            .append(" (")
                            .append(classGroupModel.attendanceListCount)
                            .append(')')
                            .toString()
                }
            } else {
                header.findViewById<View>(R.id.textViewAttendance).apply {
                    this as TextView
                    this.text = requireContext().getString(R.string.attendance_list_title)
                }
            }

            header.findViewById<View>(R.id.attendanceClickOverlay).apply {
                this.setOnClickListener(ActionClickListener2(this@GroupFragment, classGroupModel, 0))

            }

        }

        // Cleared first so that a second bind does not stack duplicate lecturer rows.
        layoutLecturersContainer.removeAllViews()
        if (classGroupModel.lecturers.isEmpty()) {
            textViewLecturersText.visibility = View.GONE
        } else {
            textViewLecturersText.visibility = View.VISIBLE

            // sorted() needs the lecturer type to be Comparable. Each PersonView gets its own mail
            // and profile handlers.
            classGroupModel.lecturers.sorted().forEach { person ->
                layoutLecturersContainer.addView(
                        PersonView(requireContext()).apply {
                            bind(person)

                            setOnMailClickListener(PersonClickHandler(this, this@GroupFragment))
                            setOnPersonClickListener(UserClickHandler(this@GroupFragment))

                        }
                )
            }

            bindAttendanceListView()

        }

        // Starts with upcoming meetings only, matching the filter selected in createMainView.
        bindMeetings(classGroupModel, false)

        // Participants are sorted, then wrapped for the adapter. Each bind builds a fresh array.
        val groupParticipants = classGroupModel.participants.sorted().map {

            UserItem(
                    user = it,
                    context = requireContext()
            )
        }

        val adapter = GroupParticipantAdapter(
                context = requireContext(),
                fragmentManager = parentFragmentManager,
                values = groupParticipants.toTypedArray()
        )

        val textParticipants = header.findViewById<TextView>(R.id.textViewParticipantsText)
        val lineParticipants = header.findViewById<View>(R.id.separator4)
        // Safe calls allow for a header layout that lacks these views. With no participants, their
        // title and separator are hidden.
        if (groupParticipants.isEmpty()) {
            textParticipants?.visibility = View.GONE
            lineParticipants?.visibility = View.GONE
        } else {
            textParticipants?.visibility = View.VISIBLE
            lineParticipants?.visibility = View.VISIBLE
        }

        // Replaces any earlier adapter. The header added in createMainView stays in place.
        binding.listView.adapter = adapter
    }

    // Shows all meetings of the group, or only the next two upcoming ones.
    fun bindMeetings(group: GroupModel, showAll: Boolean) {
        // startTime strings must match this pattern, or parse throws ParseException. The display
        // format uses the device locale for day and month names.
        val dateTimeFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH)
        val goodTimeFormat = SimpleDateFormat("E d MMMM yyyy", Locale.getDefault())

        val showTimetableRelatedViews = FeaturesChecker.isEnabled(Feature.Module.Timetable)
        val layoutMeetingsContainer = header.findViewById(R.id.layoutMeetingsContainer) as LinearLayout
        val layoutMeetingGroup = header.findViewById<View>(R.id.meetingsGroup)
        val textNoMeetings = header.findViewById(R.id.textViewNoMeetings) as TextView

        val meetings =
                if (showAll)
                    // With showAll, every date is kept. Otherwise the code drops meetings whose
                    // start is before now and keeps the first two left in list order. A null
                    // classgroupDates gives null meetings.
                    group.classgroupDates
                else
                    group.classgroupDates
                            ?.filter { !isBeforeNow(it.startTime) }
                            ?.take(2)

        // Cleared so switching between filters rebuilds the list instead of adding to it.
        layoutMeetingsContainer.removeAllViews()
        meetings?.forEach { meeting ->
            val root = LayoutInflater.from(requireContext())
                    .inflate(
                            R.layout.fragment_group_meeting,
                            layoutMeetingsContainer,
                            false
                    )

            // A null result from formatTimeRange leaves the time text empty.
            val timeText = formatTimeRange(
                    meeting.startTime,
                    meeting.endTime) ?: ""

            root.findViewById<View>(R.id.textViewDate).apply {
                this as TextView
                // Both !! throw NullPointerException when startTime is null or parse returns null.
                this.text = goodTimeFormat.format(dateTimeFormat.parse(meeting.startTime!!)!!)
            }

            root.findViewById<View>(R.id.textViewTime).apply {
                this as TextView
                this.text = timeText
            }

            root.findViewById<View>(R.id.imageButtonCalendar).apply {
                this.setOnClickListener(DispatchClickListener(this@GroupFragment, 0))
                // The meeting is stored as the tag so the shared listener can tell which row was
                // tapped.
                this.tag = meeting
            }

            root.findViewById<View>(R.id.imageButtonLocation).apply {
                this.setOnClickListener(ActionClickListener(this@GroupFragment, ActionClickListener.OPEN_MAP))
                this.tag = meeting
            }

            root.findViewById<View>(R.id.textViewRoomNumber).apply {
                this as TextView
                // roomNumber may be null, and the value goes into the format string as is.
                this.text = resources.getString(
                        R.string.fragment_timetable_room_number,
                        meeting.activityLocation?.roomNumber

                )
            }

            root.findViewById<View>(R.id.textViewFaculty).apply {
                this as TextView
                this.text = localizedString(meeting.activityLocation?.name)

            }
            layoutMeetingsContainer.addView(root)
        }

        // A null or empty result shows the "no meetings" text instead of the container.
        if (meetings?.isNotEmpty() == true) {
            textNoMeetings.visibility = View.GONE
            layoutMeetingsContainer.visibility = View.VISIBLE
        } else {
            textNoMeetings.visibility = View.VISIBLE
            layoutMeetingsContainer.visibility = View.GONE
        }

        // This overrides the branch above. If the Timetable module is off, or the group has no
        // dates at all, the whole meetings section is hidden, including the "no meetings" text. If
        // dates exist but all are past and showAll is false, the section stays visible and shows
        // the "no meetings" text.
        if (!showTimetableRelatedViews || group.classgroupDates.isNullOrEmpty()) {
            layoutMeetingGroup?.visibility = View.GONE
            textNoMeetings.visibility = View.GONE
            layoutMeetingsContainer.visibility = View.GONE
        } else layoutMeetingGroup?.visibility = View.VISIBLE
    }

    /**
     * requestCode and grantResults are not checked. Any permission result starts addMeetings with
     * async = false. lifecycleScope cancels the work when the fragment's lifecycle is destroyed.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        lifecycleScope.launch {
            addMeetings(
                    caller = this@GroupFragment,
                    async = false
            )
        }
    }

    companion object {
        /**
         * A male and a female plurals resource, paired for gendered confirmation text. The
         * annotation silences lint's resource-type check on these ids.
         */
        @SuppressLint("ResourceType")
        val areYouSurePlurals: GenderedStringRes =
                GenderedStringRes(
                        R.plurals.fragment_group_meetings_are_you_sure_male,
                        R.plurals.fragment_group_meetings_are_you_sure_female
                )
    }
}
