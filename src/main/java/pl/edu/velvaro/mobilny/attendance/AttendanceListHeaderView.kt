/*
 * The attendance list header view, showing the course name and a comma-separated description line
 * built from the course, term, class type and group number. It routes one click listener to both
 * the add and edit buttons, and its visibility properties control those two buttons directly.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.AttendanceListHeaderBinding
import localization.localized as format
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit

class AttendanceListHeaderView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

  val binding = AttendanceListHeaderBinding.inflate(
    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
    this,
    true
  )

  var isAddButtonVisible: Boolean by binding.addMeetingButton::isVisible

  var isEditButtonVisible: Boolean by binding.editButton::isVisible

  /**
   * Overridden so the header itself never gets the listener; both buttons share it, so the
   * listener must tell them apart by the view passed in.
   */
  override fun setOnClickListener(l: OnClickListener?) {
    binding.addMeetingButton.setOnClickListener(l)
    binding.editButton.setOnClickListener(l)
  }

  /**
   * Texts are set first, and the closing course.id!! then throws a NullPointerException if the id
   * is null, leaving the texts already filled in.
   */
  fun bindCourse(course: CourseUnit, groupNumber: String, dict: LangDict?) {
    binding.textViewCourseName.text = course.courseName.format()

    // joinToString separates items with ", "; a null courseId or termId becomes an empty string,
    // so its comma still appears with nothing before it.
    binding.textViewCourseDescription.text = listOf(
      course.courseId ?: "",
      course.termId ?: "",
      dict.format(),
      context.getString(R.string.fragment_groups_list_group_text, groupNumber)
    )
      .joinToString()

    // the course unit must have an id
    course.id!!
  }
}
