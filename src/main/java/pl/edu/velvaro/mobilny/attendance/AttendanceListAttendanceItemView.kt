/*
 * A list row for one attendance list, showing its date, time and mode. Callers fill it with
 * setData and switch the arrow and remove icons on or off through two visibility properties that
 * hold no state of their own.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.AttendanceListAttendanceItemBinding
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceListMode
import app.calendar4.formatDateWithPattern
import app.calendar4.parseCalendarDefault

class AttendanceListAttendanceItemView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  val binding = AttendanceListAttendanceItemBinding.inflate(
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
    this,
    true
  )

  /**
   * Delegates straight to the arrow image's isVisible, so reading or writing this reads or changes
   * the image itself.
   */
  var isGotoArrowVisible: Boolean by binding.imageViewArrow::isVisible

  var isRemoveButtonVisible: Boolean by binding.imageViewRemove::isVisible

  /**
   * Parses the list's date string once and formats the same parsed value twice: once as a
   * day-month-year date and once as hours and minutes.
   */
  fun setData(attendanceList: AttendanceList) {
    val d = parseCalendarDefault(attendanceList.date)
    // If parsing returns null, both date and time text are set to null and the fields stay blank
    // instead of failing.
    binding.date.text = d?.time?.let { formatDateWithPattern(it, "dd.MM.yyyy") }
    binding.time.text = d?.time?.let { formatDateWithPattern(it, "HH:mm") }
    // Used as an expression, this when must cover every mode, so adding a mode requires a matching
    // string resource here.
    binding.attendanceMode.text = context.getString(
      when (attendanceList.mode) {
        AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
        AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
        AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
      }
    )
  }
}
