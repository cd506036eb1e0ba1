/*
 * Maps a click to one of seven steps chosen by kind: opening a course, unit or building screen;
 * forwarding a meeting participant or meeting date to its row's handler; opening a web page; or
 * adding a timetable activity to the calendar. Each branch casts target and extra to a fixed pair
 * of types, and which argument holds which type differs by kind, so a mismatch throws
 * ClassCastException on click. The course and unit branches skip navigation when their id is
 * missing; the building branch passes its id without a check.
 */
package app.groups.ui

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import app.model.organization.BuildingModel
import app.calendar2.BundleBuilder
import app.model.CourseModel
import timetable.views.TimetableListItemView
import localization.localized
import app.meetings.MeetingDateItemView
import app.employee.meetings.MeetingParticipantView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.buildings.BuildingFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.units.UnitFragment
import timetable2.ActivityModel
import app.calendar4.addCalendarEvent
import app.calendar4.openWebPage
import app.calendar4.parseMillis
import app.calendar4.setSelectableBackground
import app.calendar4.showFragment

class NavigationClickListener(val target: Any, val extra: Any, val kind: Int): View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val f = target as GroupFragment
                val row = extra as LinearLayout
                // Both ids are read from view tags on the row and must be strings or the cast
                // throws. If either is null or empty, no screen is opened.
                val courseUnitId = row.getTag(R.id.course_id) as String?
                val termId = row.getTag(R.id.term_id) as String?

                if (!courseUnitId.isNullOrEmpty() && !termId.isNullOrEmpty()) {
                    val courseFragment = CourseFragment().apply {
                        arguments = Bundle().apply {
                            putString("COURSE_ID", courseUnitId)
                            putString("TERM_ID", termId)
                        }
                    }
                    showFragment(courseFragment, f.parentFragmentManager, false)
                }

                (row as View).setSelectableBackground(f.requireContext(), true)
            }
            1 -> {
                val data = target as CourseModel
                val f = extra as CourseFragment
                val unitId = data.facultyId

                // isNullOrBlank also skips a whitespace-only faculty id, which the isNullOrEmpty
                // checks in other branches would let through.
                if (!unitId.isNullOrBlank()) {
                    val unitFragment = UnitFragment().apply {
                        arguments = BundleBuilder.bundleOf(
                            "UNIT_ID" to unitId
                        )
                    }
                    showFragment(unitFragment, f.parentFragmentManager, false)
                }
            }
            2 -> {
                val row = target as MeetingParticipantView
                val item = extra as MeetingParticipant
                // The participant is handed to the row's email handler inside a bundle under a
                // single key.
                row.onSendEmailClickHandler(
                    BundleBuilder.bundleOf(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT" to item
                    )
                )
            }
            3 -> {
                val item = target as String
                val context = extra as Context
                openWebPage(item, context)
            }
            4 -> {
                val row = target as MeetingDateItemView
                val item = extra as MeetingDate
                row.onSignOffItemClickHandler(item)
            }
            5 -> {
                val item = target as ActivityModel
                val row = extra as TimetableListItemView

                // The title joins the localized course name and class type with " - ", leaving out
                // any part that is null.
                val title = TextUtils.join(
                    " - ", listOfNotNull(
                        item.course?.name.localized(),
                        item.course?.classtype.localized()
                    )
                )
                // listOfNotNull means no stray separator appears: a location named Hall with room
                // 12 gives "Hall - 12", and with no room just "Hall".
                val location = TextUtils.join(
                    " - ", listOfNotNull(
                        item.activityLocation?.name.localized(),
                        item.activityLocation?.roomNumber
                    )
                )

                val startDate = parseMillis(item.startTime, 0L)
                val endDate = parseMillis(item.endTime, 0L)

                addCalendarEvent(title, location, startDate, endDate, row.context)
            }
            else -> {
                val building = target as BuildingModel
                // building.id is passed even when null, unlike the id checks in the course and
                // unit branches.
                val buildingId = building.id
                val container = extra as UnitFragment

                val buildingFragment = BuildingFragment().apply {
                    arguments = BundleBuilder.bundleOf(
                        "building_id" to buildingId
                    )
                }
                showFragment(buildingFragment, container.parentFragmentManager, false)
            }
        }
    }
}
