/*
 * Turns the student's tests model into a searchable list grouped by term and opens a test's node
 * screen when a row is tapped. buildElements walks the terms, sorts each term's tests and maps
 * every test to a ContentItem whose header is that term's section. Each row stores the test's node
 * id under "NODE_ID", and onListItemClick reads that key back to build the next fragment's
 * arguments. The overridden properties give the base list screen its title, navigation item,
 * empty-list text and search hint.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.crstests.TestLimitedGroupsMode
import pl.edu.velvaro.mobilny.entities.crstests.TestNode
import tests.CourseIdComparator
import tests.CourseNameComparator
import tests.NameComparator
import tests.TermOrderComparator
import tests.TestsListModel
import logging.StringUtils

class TestsListFragment : UsosListFragment<TestsListViewModel, TestsListModel>(TestsListViewModel::class) {

    override fun buildElements(model: TestsListModel): List<GenericListItem> {
        val elems = ArrayList<GenericListItem>()
        
        // A null terms map and null entries are dropped; terms come in the reverse of
        // TermOrderComparator's order, so the term it puts last is shown first.
        for (term in model.tests.terms?.values.orEmpty().filterNotNull().sortedWith(TermOrderComparator<Term>()).reversed()) {
            val section = GenericListItemSection(StringUtils.orEmpty(term.name))
            // Tests are looked up by the term's id; a term with no entry yields an empty list.
            // They are ordered by NameComparator wrapping CourseNameComparator wrapping
            // CourseIdComparator.
            val termItems = model.tests.tests?.get(term.id)?.values.orEmpty().filterNotNull()
                .sortedWith(NameComparator<TestNode>(CourseNameComparator<TestNode>(CourseIdComparator<TestNode>())))
                .map {
                    // Describes which groups may take the test
                    val limitedToGroups = it.limitedToGroups
                    val groupsDescription = if (limitedToGroups?.isLimited == TestLimitedGroupsMode.LIMITED) {
                        // Group numbers are made distinct and sorted, so groups 2, 1, 2 give the
                        // text "1, 2" and a quantity of 2 for the plural.
                        val groupNumbers = limitedToGroups.limitedToGroups?.mapNotNull { group -> group.groupNumber }
                                ?.distinct()?.sorted() ?: emptyList()
                        val groupsText = TextUtils.join(", ", groupNumbers)
                        // A LIMITED test with no known group numbers gets its own message instead
                        // of a plural built for zero groups.
                        if (groupNumbers.isEmpty())
                            requireContext().getString(pl.edu.aps.mobilny.R.string.fragment_tests_list_limited_groups_no_groups)
                        else
                            requireContext().resources?.getQuantityString(pl.edu.aps.mobilny.R.plurals.fragment_tests_list_limited_groups,
                                    groupNumbers.size, groupNumbers.size, groupsText)
                    } else {
                        // Any other mode, and a missing limitedToGroups, counts as open to all
                        // participants.
                        requireContext().getString(pl.edu.aps.mobilny.R.string.fragment_tests_list_all_participants)
                    }
                    // listOfNotNull skips a null groups text or a missing course id, so the
                    // description never holds an empty part or the word "null".
                    val description = TextUtils.join(", ", listOfNotNull(groupsDescription, it.courseEdition?.courseId))
                    // The keywords are the test name, course id and course name, so a search on
                    // any of them matches the row.
                    ContentItem(StringUtils.orEmpty(it.courseEdition?.courseName), description ?: "",
                            keywords = listOfNotNull(StringUtils.orEmpty(it.name), it.courseEdition?.courseId,
                                    StringUtils.orEmpty(it.courseEdition?.courseName)),
                            arguments = BundleBuilder.build("NODE_ID" to it.nodeId), header = section)
                }
            // A term with no tests adds no rows, so its section header never appears.
            if (termItems.isNotEmpty())
                elems.addAll(termItems)
        }
        return elems
    }

    /**
     * Rows without a node id do nothing; otherwise the id moves from "NODE_ID" to
     * "TEST_ROOT_NODE_ID" in the new fragment's arguments.
     */
    override fun onListItemClick(arguments: Bundle) {
        val id = arguments.getString("NODE_ID")
        if (!id.isNullOrEmpty()) {
            val fragment: Fragment = GarleZoFragment()
            fragment.arguments = BundleBuilder.build("TEST_ROOT_NODE_ID" to id)
            AppUiUtils.showFragment(fragment, activity?.supportFragmentManager, true)
        }
    }

    override val titleResId: Int =
            pl.edu.aps.mobilny.R.string.fragment_tests_list_title

    override val navigationItemId: Int =
            pl.edu.aps.mobilny.R.id.nav_tests

    override val noItemsStringId: Int =
            pl.edu.aps.mobilny.R.string.fragment_tests_list_no_tests

    override val searchHintStringId = pl.edu.aps.mobilny.R.string.fragment_tests_search_hint
}
