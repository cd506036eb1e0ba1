/*
 * Shows the user's grades as a searchable list of courses grouped under term headers.
 * buildElements turns a GradesModel into one ContentItem per course that has grade reports. An
 * item is flagged new when any of its report ids is among the dashboard's cached latest grades.
 * showElements installs a GradeStatisticsAdapter that fetches an exam's grade distribution on
 * request, then scrolls to the item holding the EXAM_ID argument. While the fragment is resumed, a
 * local NEW_GRADE broadcast makes the view model invalidate and reload.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.calendar2.BundleBuilder
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.prefs.FileCache
import dashboard.DashboardModuleModel
import decoration.AdapterDataObserver
import examreport.ui.GradeStatisticsAdapter
import grades.GradesModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution
import pl.edu.velvaro.mobilny.usosapi.getExam
import logging.StringUtils

class GradesFragment : UsosListFragment<GradesViewModel, GradesModel>(GradesViewModel::class) {
    private val navigationId: Int = R.id.nav_grades
    private val titleRes: Int = R.string.fragment_grades_title
    private val emptyListRes: Int = R.string.fragment_grades_empty_list
    private val searchHintRes: Int = R.string.fragment_grades_search_hint

    /**
     * Reloads the grades when a new grade is announced.
     */
    private val gradeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            viewModel.invalidateAndLoad()
        }
    }

    override fun showElements(elements: List<GenericListItem>) {
        // Removes the decoration tied to the previous adapter before a new adapter is built, so
        // repeated calls do not stack decorations on the list.
        decoration?.let { recyclerView.removeItemDecoration(it) }
        val adapter =
            GradeStatisticsAdapter(elements) { report: ExamReport?, receiver: (List<GradeDistribution>) -> Unit ->
                // Load the grade distribution of the exam and hand it to the adapter
                this@GradesFragment.lifecycleScope.launchWhenStarted {
                    // A failed request, a null report or a null report id all produce an empty
                    // list, so the receiver gets empty data instead of an error.
                    val distribution = runCatching {
                        report?.id?.let {
                            getExam(
                                it,
                                listOf("grades_distribution")
                            )
                        }
                    }
                        .getOrNull()
                        ?.gradesDistribution ?: listOf()

                    receiver(distribution)
                }
            }
        recyclerView.adapter = adapter
        decoration = AdapterDataObserver(adapter)
        recyclerView.addItemDecoration(decoration!!)

        // Scroll to an accurate position
        val examId = arguments?.getString("EXAM_ID")

        // Scrolling happens only when an exam id was passed in the fragment arguments; otherwise
        // the list keeps its default position.
        if (!examId.isNullOrEmpty()) {
            val index = elements.indexOfFirst {
                // Elements that are not ContentItem, or have no REPORTS argument, never match, and
                // a missing id gives index -1, which skips the scroll.
                val reports = (it as? ContentItem)?.arguments?.getSerializable("REPORTS") as List<ExamReport>?
                reports?.any { report -> report.id == examId } == true
            }

            if (index != -1) {
                recyclerView.scrollToPosition(index)
            }
        }
    }

    override fun buildElements(model: GradesModel): List<GenericListItem> {
        // The dashboard cache is read only to learn which report ids are recent; if nothing is
        // cached, no course is marked new.
        val dashboardModel = FileCache.loadFile(DashboardModuleModel.CACHE_KEY) as DashboardModuleModel?
        val latestGrades = dashboardModel?.latestGrades?.mapNotNull { it.id } ?: listOf()

        val result = arrayListOf<GenericListItem>()
        for (term in model.terms) {
            val termGrades = model.grades[term.id]
            // Keeps only courses with a non-blank name and at least one grade report in this term;
            // a null courseId is looked up under the empty-string key, as in the loop below.
            val courses = model.courses[term.id]
                ?.filter { StringUtils.trimmed(it.courseName).isNotEmpty() }
                ?.filter { termGrades?.get(it.courseId ?: "")?.isNotEmpty() == true }
                ?: listOf()

            // One header instance is shared by every course item of the same term, which groups
            // them into a single section.
            val header = GenericListItemSection(StringUtils.trimmed(term.name))

            for (course in courses) {
                val reports = termGrades?.get(course.courseId ?: "") ?: listOf()
                val sessions = reports.flatMap { it.sessionsList ?: listOf() }
                val grades = sessions.mapNotNull { it.grade }
                // Names of the grade modifiers become search keywords; a first name with a null
                // last name gives just the first name, with no trailing space.
                val keywords = grades.mapNotNull { it.modificationAuthor }
                    .map {
                        arrayListOf(it.firstName, it.lastName)
                            .filterNotNull().joinToString(" ")
                    }

                // IS_NEW is true if any report of the course is among the latest grades, and
                // ECTS_POINTS is null when the term or course has no points entry.
                result.add(
                    ContentItem(
                        title = StringUtils.trimmed(course.courseName),
                        description = course.courseId ?: "",
                        keywords = keywords,
                        arguments = BundleBuilder.bundleOf(
                            "REPORTS" to reports,
                            "COURSE" to course,
                            "TERM_NAME" to StringUtils.trimmed(term.name),
                            "IS_NEW" to reports.any { it.id in latestGrades },
                            "ECTS_POINTS" to model.ectsPoints[term.id]?.get(course.courseId),
                        ),
                        header = header
                    )
                )
            }
        }

        return result
    }


    override val noItemsStringId get() = emptyListRes

    override val searchHintStringId get() = searchHintRes

    override val navigationItemId get() = navigationId

    override val titleResId get() = titleRes

    override fun onResume() {
        super.onResume()
        // Registration here is paired with unregistration in onPause, so broadcasts trigger
        // reloads only while the screen is visible.
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(gradeReceiver, IntentFilter("NEW_GRADE"))
    }

    override fun onPause() {
        super.onPause()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(gradeReceiver)
    }

    companion object {
        const val INITIAL_POSITION = 0
    }
}
