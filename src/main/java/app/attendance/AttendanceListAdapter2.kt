/*
 * Extends the generic list adapter so that UserAttendanceItem entries get their own view type and
 * row view, while every other item falls back to the base adapter. For these rows it fills in the
 * course name, a comma-joined id line, the formatted date and a localized mode label. Clicking a
 * row passes its list, course unit and class type to onListClick.
 */
package app.attendance

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import logging.StringUtils
import java.util.Calendar
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

/**
 * The base adapter gets an empty click lambda, so clicks on attendance rows reach the caller only
 * through onListClick.
 */
class AttendanceListAdapter2(values: List<GenericListItem>, val onListClick: (AttendanceList, CourseUnit?, LangDict?) -> Unit) : GenericListAdapter(values, { }) {
  public override fun getItemViewType(position: Int): Int {
    // View type 2 marks UserAttendanceItem, and onCreateViewHolder checks for the same value, so
    // the two numbers must stay in step.
    return if (this.items.get(position) is UserAttendanceItem) 2 else super.getItemViewType(position)
  }

  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    if (viewType == 2) {
      val view: AttendanceUserItemView = AttendanceUserItemView(parent.getContext())
      view.applyLayoutParams()
      return AttendanceListAdapter2.ItemViewHolder(view)
    } else {
      return super.onCreateViewHolder(parent, viewType)
    }
  }

  public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is AttendanceListAdapter2.ItemViewHolder) {
      val view: AttendanceUserItemView = holder.view
      // The item at this position is assumed to be a UserAttendanceItem because only that type
      // produces an ItemViewHolder.
      val list: AttendanceList = (this.items.get(position) as UserAttendanceItem).list
      val courseUnit: CourseUnit? = (this.items.get(position) as UserAttendanceItem).courseUnit
      val langDict: LangDict? = (this.items.get(position) as UserAttendanceItem).classType
      view.binding.courseName.setText(StringUtils.toText(if (courseUnit != null) courseUnit.courseName else null))
      // A missing course unit turns into empty strings rather than dropped entries, so the four
      // parts keep their order; for example, courseId "X1" and termId "T2" give "X1, T2, "
      // followed by the class type and group text.
      view.binding.courseId.setText(listOf(courseUnit?.courseId ?: "", courseUnit?.termId ?: "", StringUtils.toText(langDict), view.getContext().getString(R.string.fragment_groups_list_group_text, list.groupNumber)).joinToString())
      val calendar: Calendar? = parseCalendarDefault(list.date)
      // If the date cannot be parsed, the calendar is null and the date text is set to null.
      view.binding.date.setText(calendar?.time?.let { formatDateWithPattern(it, "yyyy-MM-dd HH:mm") })
      // The when covers all three modes with no else branch, so a new mode needs its own string
      // here.
      val resId: Int = when (list.mode) {
        AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
        AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
        AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
      }

      view.binding.attendanceMode.setText(view.getContext().getString(resId))
      // The listener is set again on every bind, so a recycled view always reports the item it
      // currently shows.
      view.setOnClickListener { onListClick(list, courseUnit, langDict) }
    } else {
      super.onBindViewHolder(holder, position)
    }
  }

  class ItemViewHolder(val view: AttendanceUserItemView) : RecyclerView.ViewHolder(view)
}
