/*
 * Shows the lecturer's tests as a searchable list with one section per term, built from the
 * TestsListCache that WelraNorListViewModel loads. Each row carries the test's root node id in its
 * arguments bundle, and a click hands that id to TestNodesFragment.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import androidx.core.os.bundleOf
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest
import app.garlezo.CourseIdComparator
import app.garlezo.CourseNameComparator
import app.garlezo.RootNameComparator
import app.garlezo.TermOrderKeyComparator
import app.garlezo.TestsListCache
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup
import localization.localized
import app.calendar4.AppUiUtils

class WelraNorListFragment : UsosListFragment<WelraNorListViewModel, TestsListCache>(WelraNorListViewModel::class) {
  override val titleResId = R.string.fragment_employee_tests_list_title
  override val noItemsStringId = R.string.fragment_tests_list_no_tests
  override val navigationItemId = R.id.nav_employee_tests
  override val searchHintStringId = R.string.fragment_tests_search_hint

  override fun buildElements(model: TestsListCache): List<GenericListItem> {

    val elements = mutableListOf<GenericListItem>()
    // Tests with no term are keyed under null, and the terms below hold only non-null terms, so
    // such tests get no section and are not listed.
    val testsByTerm = model.tests.groupBy { it.courseEdition?.term?.id }
    val terms = model.tests.mapNotNull { it.courseEdition?.term }

    val byCourseId = CourseIdComparator<CourseTest>()
    val byCourseName = CourseNameComparator(byCourseId)
    val byRootName = RootNameComparator(byCourseName)

    // One section per term, each holding the tests of that term
    for ((id, _, name) in terms.distinct().sortedWith(TermOrderKeyComparator())) {
      val header = GenericListItemSection(name.localized())

      val tests = testsByTerm[id]?.sortedWith(byRootName)
      tests?.map {
        val limitedInfo = if (it.isLimitedToGroups == true) {
          // Group numbers are deduplicated and sorted, so groups 3, 1, 3 give the text "1, 3" with
          // a plural count of 2.
          val allGroups = it.classGroups?.mapNotNull(ClassGroup::groupNumber)?.distinct()?.sorted().orEmpty()
          val groups = allGroups.joinToString()

          if (allGroups.isEmpty()) {
            getString(R.string.fragment_tests_list_limited_groups_no_groups)
          } else {
            resources.getQuantityString(R.plurals.fragment_tests_list_limited_groups, allGroups.size, allGroups.size, groups)
          }
        } else {
          getString(R.string.fragment_tests_list_all_participants)
        }

        ContentItem(
            title = it.courseEdition?.course?.name.localized(),
            description = listOfNotNull(limitedInfo, it.courseEdition?.course?.id).joinToString(),
            keywords = listOfNotNull(it.root?.name.localized(), it.courseEdition?.course?.id, it.courseEdition?.course?.name.localized()),
            arguments = bundleOf("NODE_ID" to it.root?.nodeId),
            header = header
        ).also {
          elements += it
        }
      }
    }

    return elements
  }

  override fun onListItemClick(arguments: Bundle) {
    val nodeId = arguments.getString("NODE_ID")
    // A null or empty node id leaves the click without effect.
    if (!nodeId.isNullOrEmpty()) {
      val fragment = TestNodesFragment().also {
        it.arguments = bundleOf("TEST_ROOT_NODE_ID" to nodeId)
      }

      AppUiUtils.showFragment(fragment, activity?.supportFragmentManager, true)
    }
  }
}
