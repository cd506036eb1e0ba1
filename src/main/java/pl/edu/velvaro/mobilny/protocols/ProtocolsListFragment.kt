/*
 * Lists exam reports as searchable items grouped into term sections and opens a grade-editing
 * screen for a chosen session. buildElements turns the model's protocols, units and class types
 * into section headers and content items, and each item carries its whole ExamReport in a bundle
 * under "EXAMREP". The adapter passes clicks back to onListItemClick. That method reads the report
 * out of the bundle, asks for a session when more than one exists, and hands the report id and
 * session number to EditGradesFragment.
 */
package pl.edu.velvaro.mobilny.protocols

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.BundleBuilder
import app.grades3.GradesAdapter2
import app.grades3.TermOrderComparator
import app.grades4.ProtocolsListModel
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import localization.localized as localize
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import app.calendar4.selectOption
import app.calendar4.showFragment

class ProtocolsListFragment : UsosListFragment<ProtocolsListViewModel, ProtocolsListModel>(ProtocolsListViewModel::class) {

    override val titleResId = R.string.navigation_protocols
    override val noItemsStringId = R.string.fragment_grades_no_protocols
    override val searchHintStringId = R.string.fragment_grades_protocols_list_search

    override fun buildElements(model: ProtocolsListModel): List<GenericListItem> {
        // Reports without a course edition or term get a null key, so they all share one group.
        val examReportsGroupedByTerm = model.protocols.groupBy {
            it.courseEdition?.term?.id
        }

        // Each group gives one term, taken from its first report; first() cannot throw here
        // because groupBy never creates empty groups. Sorting with nulls first and then reversing
        // puts the null term last, so [null, A, B] becomes [B, A, null].
        val terms: List<Term?> = examReportsGroupedByTerm.values.map {
            val firstReport = it.first()
            firstReport.courseEdition?.term
        }.sortedWith(nullsFirst(TermOrderComparator<Term>())).reversed()

        return terms.flatMap { term ->
            val section = GenericListItemSection(term?.name.localize())
            // A null term looks up the null group, so reports without a term still appear, under
            // their own section.
            val examReports = examReportsGroupedByTerm[term?.id] ?: emptyList()

            examReports.mapNotNull {
                // Reports without sessions are dropped here, because the click handler could not
                // open them anyway.
                if (it.sessionsList.isNullOrEmpty()) {
                    return@mapNotNull null
                }

                // Course identifier
                val courseCodeStr = it.courseEdition?.course?.id
                val courseCode = it.courseEdition?.course?.name.localize()
                // A missing unit, class type id or class type gives null, and the name then falls
                // back to the general report string.
                val classTypeId = model.units[it.courseUnit?.id]?.classtypeId
                val classTypeName = model.classtypes[classTypeId]?.name.localize()
                    .takeUnless { name -> name.isBlank() }
                    ?: requireContext().getString(R.string.fragment_grades_report_general)

                // classTypeName is never null, so only a missing course id is dropped; with both
                // present this gives something like "code, Lecture".
                val details = TextUtils.join(", ", listOfNotNull(courseCodeStr, classTypeName))
                val description = it.description.localize()
                ContentItem(
                    title = courseCode,
                    description = details,
                    description2 = description,
                    keywords = listOfNotNull(term?.id, it.courseEdition?.course?.id),
                    arguments = BundleBuilder.build("EXAMREP" to it),
                    header = section
                )
            }
        }
    }

    override fun onListItemClick(arguments: Bundle) {
        val examReport = arguments.getSerializable("EXAMREP") as ExamReport
        val sessions = examReport.sessionsList
        // Checking again here keeps the cast report's missing id or empty session list from
        // reaching the grade screen.
        if (examReport.id == null || sessions.isNullOrEmpty()) {
            return
        }
        // Runs the session choice within the fragment's lifecycle scope
        lifecycleScope.launchWhenResumed {
            val sessionNos = sessions.map { it.number }

            // With exactly one session, the dialog is skipped and its number is used directly.
            val selectedSession: String = if (sessionNos.size == 1) {
                sessionNos.first().toString()
            } else {
                // Labels and values are built from the same list in the same order, so position i
                // in both arrays refers to the same session. A null result ends the coroutine
                // without navigating.
                parentFragmentManager.selectOption(
                    name = requireContext().getString(R.string.fragment_grades_pick_session),
                    options = Array(sessions.size) { index ->
                        val session = sessions[index]
                        val sessionNo = session.number

                        val titleString = requireContext().getString(R.string.fragment_grades_session_no, sessionNo)
                        val descriptionString = session.description.localize().takeIf { it.isNotBlank() }
                        descriptionString ?: titleString
                    },
                    values = Array(sessionNos.size) { sessionNos[it].toString() }
                )
            } ?: return@launchWhenResumed
            // The session number is passed as a string, the form the options dialog returns.
            showFragment(
                EditGradesFragment().apply {
                    this.arguments = BundleBuilder.build(
                        "EXAMREP_ID" to examReport.id,
                        "SESSION_NO" to selectedSession
                    )
                },
                parentFragmentManager
            )
        }
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Clicks call onListItemClick with each item's stored arguments bundle.
        return GradesAdapter2(elements, ::onListItemClick)
    }

    override val navigationItemId get() = R.id.nav_protocols
}
