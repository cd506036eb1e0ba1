/*
 * Shows class groups from a GroupsListModel as a list split into term sections, and opens
 * GroupFragment for a tapped group. buildElements reads the aggregate_groups_by_course preference
 * into aggregateByCourse and orders the terms. It then builds either course header items with
 * class-type rows beneath them, or one flat row per group. createAdapter picks the expandable or
 * the plain adapter from that same flag. Every row carries a bundle with GROUP_ID and
 * COURSE_UNIT_ID, which onListItemClick reads back.
 */
package pl.edu.velvaro.mobilny.GroupsModule

import androidx.core.os.bundleOf
import android.os.Bundle
import android.text.TextUtils
import androidx.preference.PreferenceManager
import app.groups.ui.EntryComparator
import app.groups.ui.ValueComparator
import app.contracts.Timestamped
import groups.GroupsListModel
import app.list.items.ContentItem
import app.list.items.ExpandableListAdapter
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.list.items.GenericListItemExpandableSection as SectionItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupListViewModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import logging.StringUtils.Companion.fromHtml
import app.model.academic.Term2
import app.calendar4.AppUiUtils

class GroupsListFragment : UsosListFragment<GroupListViewModel, GroupsListModel>(GroupListViewModel::class) {
    /**
     * Set by buildElements from preferences and read by createAdapter, so the adapter type matches
     * the list only when buildElements has run first.
     */
    private var aggregateByCourse = false

    override val noItemsStringId get() = R.string.fragment_dashboard_groups_empty
    override val searchHintStringId get() = R.string.fragment_groups_search_hint

    override val navigationItemId get() = R.id.nav_groups
    override val titleResId get() = R.string.fragment_groups_list_title

    /**
     * Opens the group only when both IDs are present and non-empty; GROUP_ID is passed on under
     * the key GROUP_NUMBER.
     */
    override fun onListItemClick(arguments: Bundle) {
        val courseUnitId = arguments.getString("COURSE_UNIT_ID")
        val groupNumber = arguments.getString("GROUP_ID")

        if (!courseUnitId.isNullOrEmpty() && !groupNumber.isNullOrEmpty()) {
            val fragment = GroupFragment().apply {
                this.arguments = bundleOf(
                    "COURSE_UNIT_ID" to courseUnitId,
                    "GROUP_NUMBER" to groupNumber)
            }
            AppUiUtils.showFragment(fragment, parentFragmentManager)
        }
    }

    override fun createAdapter(elements: List<GenericListItem>): androidx.recyclerview.widget.RecyclerView.Adapter<androidx.recyclerview.widget.RecyclerView.ViewHolder> {
        return if (aggregateByCourse) {
            // The expandable adapter can hand back null arguments, which are ignored rather than
            // forwarded.
            ExpandableListAdapter(elements) { onListItemClick(it ?: return@ExpandableListAdapter) }
        } else {
            GenericListAdapter(elements, ::onListItemClick)
        }
    }

    override fun buildElements(model: GroupsListModel): List<GenericListItem> {
        val elements = mutableListOf<GenericListItem>()

        aggregateByCourse = PreferenceManager.getDefaultSharedPreferences(requireContext())
            .getBoolean("aggregate_groups_by_course", false)

        val sortedTerms = model.run {
            // Terms are ordered by EntryComparator when grouping by course and by ValueComparator
            // otherwise, then reversed; a null groups map gives no terms.
            groups?.keys?.let { if (aggregateByCourse) it.sortedWith(EntryComparator<Term2>()) else it.sortedWith(ValueComparator<Term2>()) }
                ?.reversed() ?: listOf()
        }

        when (aggregateByCourse) {
            true -> {
                // Within each term, groups are listed under a header item per course
                sortedTerms.forEach { term ->
                    val section = GenericListItemSection(fromHtml(term.displayName))
                    val compound = model.run { groups?.get(term) ?: listOf() }

                    // groupBy keeps courses in the order they first appear within the term and
                    // never yields an empty list, so first() below cannot fail; each course header
                    // is added before its own rows.
                    val groupedCompound = compound.groupBy { it.courseId }
                    groupedCompound.forEach { (key, value) ->
                        val courseTitle = fromHtml(value.first().courseName)
                        SectionItem(courseTitle, key, section).also { course -> elements.add(course) }

                        value.forEach { entry ->
                            val title = fromHtml(entry.classType)
                            // Falls back to empty text when resources are unavailable.
                            val groupText = requireContext().resources?.getString(R.string.fragment_groups_list_group_text, entry.groupNumber) ?: ""
                            // Search keywords skip a null term or course ID.
                            val keywords = listOfNotNull(term.id, entry.courseId)
                            val arguments = bundleOf("GROUP_ID" to entry.groupNumber,
                                    "COURSE_UNIT_ID" to entry.courseUnitId)

                            val item = ContentItem(title, groupText, null, keywords, arguments, section)
                            elements.add(item)
                        }
                    }
                }
            }

            false -> {
                sortedTerms.forEach { term ->
                    val section = GenericListItemSection(fromHtml(term.displayName))
                    val compound = model.run { groups?.get(term) ?: listOf() }

                    compound.forEach { entry ->
                        val title = fromHtml(entry.courseName)
                        // Nulls are dropped before joining, so classType "Lecture", group text G
                        // and courseId "C1" give "Lecture, G, C1", and a null courseId gives
                        // "Lecture, G".
                        val subtitle = listOfNotNull(fromHtml(entry.classType),
                            requireContext().resources?.getString(R.string.fragment_groups_list_group_text, entry.groupNumber),
                            entry.courseId).let { TextUtils.join(", ", it) }
                        val keywords = listOfNotNull(term.id, entry.courseId)
                        val arguments = bundleOf("GROUP_ID" to entry.groupNumber,
                                "COURSE_UNIT_ID" to entry.courseUnitId)

                        val item = ContentItem(title, subtitle, null, keywords, arguments, section)
                        elements.add(item)
                    }
                }
            }

        }

        return elements
    }
}
