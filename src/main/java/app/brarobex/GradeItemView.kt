/*
 * Builds one course row: it inflates a layout, binds the course name, id, term and ECTS, colours a
 * container by passing status, and fills a list with expandable grade cards. bind makes the name
 * container open the course through ClickHandler kind 0, passing this view so that its context can
 * reach the fragment manager. renderReports copies the current onStatisticsLoadRequested into
 * every card it creates, so the handler must be assigned before renderReports is called for those
 * cards to use it.
 */
package app.brarobex

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.calendar2.resolveThemeAttr
import app.calendar4.logApiError
import localization.localized
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.entities.groups.Group

/**
 * Custom view representing a single course item together with its exam reports.
 */
class GradeItemView(
  context: Context
) :
  FrameLayout(context, null, 0) {

  /**
   * Receives a report and a function to deliver its grade distributions to. The default handler
   * ignores both.
   */
  var onStatisticsLoadRequested: (ExamReport, yVisibleGrades: (List<GradeDistribution>) -> Unit) -> Unit =
    NoOpReportHandler

  val courseNameText: TextView
  val courseIdText: TextView
  val gradesContainer: LinearLayout
  val courseNameContainer: ConstraintLayout
  val gradeContainer: RelativeLayout
  val termNameText: TextView
  val ectsText: TextView

  init {
    LayoutInflater.from(context).inflate(R.layout.fragment_grades_item2, this)
    courseNameText = findViewById(R.id.textViewCourseName)
    courseIdText = findViewById(R.id.textViewCourseId)
    gradesContainer = findViewById(R.id.layoutGradesContainer)
    courseNameContainer = findViewById(R.id.courseNameContainer)
    gradeContainer = findViewById(R.id.gradeContainer)
    termNameText = findViewById(R.id.textViewTermName)
    ectsText = findViewById(R.id.textViewCourseEcts)
  }

  fun setAccessibilityTitle(title: String?) {
    contentDescription = title
  }

  fun renderReports(examReports: List<ExamReport>, groups: List<Group>) {
    //Set grades views
    gradesContainer.removeAllViews()
    // Existing cards are removed first, so a second call replaces the list rather than appending
    // to it; an empty list leaves the container empty.
    for (report: ExamReport in examReports) {
      val gradeExpandableCard =
        GradeExpandableCard(context)
      gradeExpandableCard.bind(report, groups)
      gradeExpandableCard.onStatisticsLoadRequested = onStatisticsLoadRequested
      gradesContainer.addView(gradeExpandableCard)
    }
  }

  fun bind(course: Courses, ects: String?) {
    /* Bind course name and id. The ids are also stored
       as tags on the course name container. */
    courseNameText.text = course.courseName.localized()
    courseIdText.text = course.courseId
    termNameText.text = course.termId
    courseNameContainer.setTag(R.id.course_id, course.courseId)
    courseNameContainer.setTag(R.id.term_id, course.termId)

    /* Bind ECTS */
    ectsText.visibility = if (ects == null) View.GONE else View.VISIBLE
    // When ects is null, the string is formatted with an empty value but the view stays hidden.
    ectsText.text = context.getString(R.string.fragment_grades_ects, ects ?: "")

    // Bind color according to course status

    val passingStatus = course.passingStatus ?: ""

    with(context) {
      // An empty status or PASSED gives the light blue accent and NOT_YET_PASSED gives the hint
      // colour. Any other status, or an exception while resolving the colour, yields null and
      // falls back to colorPrimary.
      gradeContainer.setBackgroundColor(try {
        when {
          passingStatus.isEmpty() -> context.resolveThemeAttr(R.attr.lightBlueAccent)
          passingStatus == "PASSED" -> context.resolveThemeAttr(R.attr.lightBlueAccent)
          passingStatus == "NOT_YET_PASSED" -> context.resolveThemeAttr(R.attr.textColorHint)
          else -> null
        }
      } catch (e: Exception) {
        logApiError(e.message)
        null
      } ?: context.resolveThemeAttr(R.attr.colorPrimary))
    }

    courseNameContainer.setOnClickListener(ClickHandler(course, this, 0))
  }
}
