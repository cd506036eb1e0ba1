/*
 * Shows the grading list for one test node: a header item describing the node, followed by one row
 * per student with that student's points or grade. buildElements turns the view model's
 * TestGradingModel into ContentItems, each carrying its payload under the "LIST_CONTENT" bundle
 * key. createAdapter unpacks those payloads again for TestNodeAdapter. userIdFilter, read from the
 * fragment arguments in createMainView, narrows the student rows. The adapter's grade, point and
 * visibility callbacks launch their updates in the lifecycle scope, and each update waits until
 * the fragment is resumed.
 */
package pl.edu.velvaro.mobilny.welranor

import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal

import pl.edu.aps.mobilny.R
import app.calendar2.BundleBuilder
import app.garlezo.ScoredItemKeyComparator
import app.garlezo.setTestGrade
import app.garlezo.setTestPoints
import app.garlezo.TestGradingModel
import app.list.items.ContentItem
import app.list.items.GenericListItem
import logging.StringUtils
import pl.edu.velvaro.mobilny.base.UsosListFragment
import welranor.adapters.TestStudentGrade
import welranor.adapters.TestStudentPoints
import welranor.adapters.TestNodeAdapter
import welranor.adapters.TestNodeInfo
import welranor.adapters.TestNodeListItem
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.examrep.GradeType
import tests.loadNodeStatistics

class TestGradingFragment : UsosListFragment<TestGradingViewModel, TestGradingModel>(TestGradingViewModel::class) {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Holds a student id taken from the "TEST_USER_ID" argument. Null keeps every student row;
     * otherwise only rows whose student id equals it are built.
     */
    private var userIdFilter: String? = null

    override val noItemsStringId = R.string.fragment_employee_tests_grading_no_items
    override val searchHintStringId = R.string.fragment_employee_tests_grading_query_hint
    override val navigationItemId = R.id.nav_none
    override val titleResId = R.string.fragment_employee_tests_task_title

    override fun showElements(elements: List<GenericListItem>) {
        // Ensure all expand panels are closed
        elements.forEach {
            // Items that are not ContentItems, or whose payload is not a TestNodeListItem, give
            // null here and are left untouched; only grade and point payloads carry an expanded
            // flag.
            val data = (it as? ContentItem)?.arguments?.getSerializable("LIST_CONTENT") as? TestNodeListItem
            (data as? TestStudentGrade)?.expanded = false
            (data as? TestStudentPoints)?.expanded = false
        }

        super.showElements(elements)
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Each ContentItem is replaced by its "LIST_CONTENT" payload and dropped if that payload
        // is missing or of another type; any other item passes through as it is.
        val nodes = elements.mapNotNull {
            if (it is ContentItem) it.arguments?.getSerializable("LIST_CONTENT") as? TestNodeListItem else it
        }
        // The type is null while the view model has not yet published model data.
        val nodeType = viewModel.modelData.value?.tarNode?.type
        return TestNodeAdapter(nodes, nodeType, this::loadNodeStatistics,
                { lifecycleScope.launchWhenResumed { setTestGrade(it, this@TestGradingFragment) } },
                { lifecycleScope.launchWhenResumed { setTestPoints(it, this@TestGradingFragment) } },
                { nodeId, isVisible -> lifecycleScope.launchWhenResumed { NodeVisibilityChanger(nodeId, this@TestGradingFragment, isVisible).changeVisibility() } }
        )
    }

    override fun buildElements(model: TestGradingModel): List<GenericListItem> {
        val name = StringUtils.clean(model.tarNode.name)
        // Missing task details give min 0, max 0 and precision 0. With min 0, the reports below
        // mark the max-limit line with "" and the min-max line with null.
        val minPoint = model.tarNode.taskNodeDetails?.pointsMin ?: BigDecimal(0)
        val maxPoint = model.tarNode.taskNodeDetails?.pointsMax ?: BigDecimal(0)
        val precision = model.tarNode.taskNodeDetails?.pointsPrecision ?: 0

        // Each pair is a report line and a marker. The marker is "" or null depending on the
        // minimum and the precision. With min 0 and max 10, only the max limit line gets "". A precision
        // of 0 gives the precision line null.
        val reports = when (model.tarNode.type) {
            TestNodeType.TASK -> listOf(
                    Pair(requireContext().getString(R.string.fragment_tests_pts_max_limit, maxPoint.toString()), if (minPoint.signum() == 0) "" else null),
                    Pair(requireContext().getString(R.string.fragment_tests_pts_min_max_limit, minPoint.toString(), maxPoint.toString()),
                            if (minPoint.signum() != 0) "" else null),
                    Pair(requireContext().resources.getQuantityString(R.plurals.fragment_employee_tests_precision, precision, precision),
                            if (precision != 0) "" else null)
            )
            else -> emptyList()
        }

        val node = TestNodeInfo(
                model.tarNode.id,
                name,
                null,
                null,
                reports,
                maxPoint,
                minPoint,
                model.tarNode.isVisibleForStudents ?: false,
                model.tarNode.stats
        )

        // GRADE nodes list grade rows sorted by ScoredItemKeyComparator. TASK and every other node
        // type list point rows through buildPointItems.
        val items = when (model.tarNode.type) {
            TestNodeType.TASK -> buildPointItems(model)
            // Missing grade details or a missing grade list fall through to the elvis below and
            // give an empty list, so only the header is shown.
            TestNodeType.GRADE -> model.tarNode.gradeNodeDetails?.allStudentsGrades?.filter {
                if (userIdFilter != null) {
                    it.student?.id == userIdFilter
                } else {
                    true
                }
            }
                    ?.map {
                        // The row title is "lastName firstName" with null parts dropped. A student
                        // with only a last name gets just that name, and one with neither name
                        // gets an empty title.
                        val studentName = TextUtils.join(" ", arrayOf(it.student?.lastName, it.student?.firstName).filterNotNull())
                        // The subtitle is the grade symbol, or "" when no grade is set. A null
                        // node id becomes "" and a null model grade type becomes an empty
                        // GradeType.
                        ContentItem(
                                studentName,
                                it.gradeValue?.symbol ?: "",
                                arguments = BundleBuilder.build(
                                        "LIST_CONTENT" to TestStudentGrade(
                                                model.tarNode.id ?: "", model.tarNode, it, model.gradeType
                                                ?: GradeType()
                                        )
                                )
                        )
                    }?.sortedWith(ScoredItemKeyComparator()) ?: emptyList()

            else -> buildPointItems(model)

        }
        // The header item always comes first, with a blank title and subtitle and no keywords. Its
        // payload is the TestNodeInfo built above.
        return listOf(
                ContentItem(
                        "",
                        "",
                        keywords = emptyList(),
                        arguments = BundleBuilder.build(
                                "LIST_CONTENT" to node
                        )
                )

        ) + items
    }

    /**
     * Builds point rows from the task details, using the same userIdFilter rule as the grade rows.
     * The subtitle is the points text, or "" when no points are set. Rows sort by title, which is
     * the "lastName firstName" string, and missing details give an empty list.
     */
    fun buildPointItems(model: TestGradingModel): List<GenericListItem> {
        return model.tarNode.taskNodeDetails?.allStudentsPoints?.filter {
            if (userIdFilter != null) {
                it.student?.id == userIdFilter
            } else {
                true
            }
        }
                ?.map {
                    val studentName = TextUtils.join(" ", arrayOf(it.student?.lastName, it.student?.firstName).filterNotNull())
                    ContentItem(
                            studentName,
                            it.points?.toString() ?: "",
                            arguments = BundleBuilder.build(
                                    "LIST_CONTENT" to TestStudentPoints(
                                            model.tarNode.id ?: "",
                                            model.tarNode,
                                            it)
                            )
                    )
                }?.sortedBy { it.title } ?: emptyList()
    }


    /**
     * Reads the arguments after the base view is created. The title is set only when
     * "TEST_NODE_TITLE" is present, and a missing or blank user id leaves the filter null so all
     * students show.
     */
    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val ret = super.createMainView(inflater, container, savedInstanceState)

        val nodeCurrent = arguments?.getString("TEST_NODE_CURRENT")
        val title = arguments?.getString("TEST_NODE_TITLE")
        if (title != null)
            setToolbarTitle(title)

        val userId = arguments?.getString("TEST_USER_ID")
        userIdFilter = if (userId.isNullOrBlank()) null else userId

        return ret
    }


}
