package pl.edu.velvaro.mobilny.registrations.meetings

import android.os.Bundle

import androidx.core.os.bundleOf

import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.meetings.CourseUnitNameComparator
import app.meetings.MeetingCoursesModel
import app.meetings.TermOrderComparator

import localization.localized

import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

/**
 * The student's courses that have meetings, in sections per term; a course opens its meetings.
 */
class CoursesFragment : UsosListFragment<CoursesViewModel, MeetingCoursesModel>(CoursesViewModel::class) {

    override val navigationItemId = R.id.nav_registrations
    override val titleResId = R.string.registrations_courses_title
    override val noItemsStringId = R.string.register_for_courses_courses_empty_list
    override val searchHintStringId = R.string.register_for_courses_search_hint

    override fun buildElements(model: MeetingCoursesModel): List<GenericListItem> =
        model.terms.sortedWith(TermOrderComparator()).reversed().flatMap { term ->
            val header = GenericListItemSection(term.name.localized())
            // A course is listed once under the term it is given in, whatever its units; a course of
            // no listed term is left out.
            model.courses.filter { it.termId == term.id }
                .distinctBy { it.courseId }
                .sortedWith(CourseUnitNameComparator())
                .map { course ->
                    ContentItem(
                        title = course.courseName.localized(),
                        description = course.courseId.orEmpty(),
                        header = header,
                        arguments = bundleOf("MEETINGS_FRAGMENT_COURSE" to course.courseId)
                    )
                }
        }

    override fun onListItemClick(extra: Bundle) {
        val meetingsFragment = MeetingsFragment()
        meetingsFragment.arguments = extra
        AppUiUtils.showFragment(meetingsFragment, parentFragmentManager)
    }
}
