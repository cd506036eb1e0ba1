/*
 * Opens a CourseFragment for a course and term when clicked, from one of two sources. The primary
 * constructor stores a kind code, a string and two untyped slots. Each secondary constructor fills
 * these in its own layout so that onClick can cast them back by kind. Kind 0 is a search result
 * with a fragment manager. Kind 1 is a course id with a timetable view.
 */
package search2

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import pl.edu.velvaro.mobilny.course.CourseFragment
import search.CoursesSearchResult
import timetable.views.TimetableListItemView

// kind 0: course from search results, kind 1: course from a timetable item
class CourseClickListener(
    private val kind: Int,
    private val text: String,
    private val first: Any,
    private val second: Any,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // The slots are cast back in the order the first secondary constructor stored
                // them. Mismatched arguments passed to the primary constructor throw on click.
                val course = first as CoursesSearchResult
                val termId = text
                val activity = second as FragmentManager
                // A click does nothing unless both the result's course id and the term id are
                // non-blank.
                if (!course.model.id.isNullOrBlank() && !termId.isBlank()) {
                    CourseFragment().apply {
                        arguments = (
                            BundleBuilder.bundleOf(
                                "COURSE_ID" to course.model.id,
                                "TERM_ID" to termId
                            )
                        )
                    }.also { AppUiUtils.addFragment(it, activity) }
                }
            }

            else -> {
                // Every kind other than 0 takes this branch, and unlike kind 0 it opens the
                // fragment without checking for blank ids.
                val courseId = text
                val termId = first as String
                val v = second as TimetableListItemView
                // The fragment manager comes from the view's context, which must be a
                // FragmentActivity or the cast throws.
                val fm = (v.context as FragmentActivity).supportFragmentManager
                CourseFragment().apply {
                    arguments = (
                        BundleBuilder.bundleOf(
                            "COURSE_ID" to courseId,
                            "TERM_ID" to termId
                        )
                    )
                }.also { AppUiUtils.addFragment(it, fm) }
            }
        }
    }

    /**
     * Puts the term id in text, the result in first and the manager in second.
     */
    constructor(course: CoursesSearchResult, termId: String, activity: FragmentManager) :
            this(0, termId, course, activity)

    /**
     * Puts the course id in text, the term id in first and the view in second.
     */
    constructor(courseId: String, termId: String, timetableItem: TimetableListItemView) :
            this(1, courseId, termId, timetableItem)
}
