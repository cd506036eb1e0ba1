/*
 * Shows one node of a test tree. bindModel finds the node named in the arguments inside the
 * model's tree, turns each of its subnodes into a summary with buildSummary, and lists a header
 * item built from the node itself followed by those summaries. createMainView must run first,
 * because it reads the root and current node ids that bindModel depends on. The model holds the
 * whole tree loaded from the root, so screens for different nodes of one test each pick their own
 * node out of it.
 */
package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.tests.TestFolderInfo
import app.tests.TestNode3
import app.tests.TestNodeAdapter
import app.tests.buildSummary
import app.tests.sumPointsMax
import app.tests.sumPointsMin
import databinding.TestNodesBinding
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import tests.LoadNodeStatisticsFunction
import tests.TestTreeModel

/**
 * The student's view of one test: a summary of the current node followed by its direct
 * subnodes; folders open another screen of the same tree.
 */
class GarleZoFragment : UsosFragment<GarleZoViewModel, TestTreeModel>(GarleZoViewModel::class) {

    override val titleResId: Int = R.string.fragment_test_title
    override val navigationItemId: Int = R.id.nav_tests
    private lateinit var binding: TestNodesBinding
    private lateinit var testRootNodeId: String
    private lateinit var currentTestNodeId: String

    /**
     * This is a depth-first search through subnodesDeep. It returns the first match in list order,
     * or null when no node in the tree has the id.
     */
    private fun findNodeById(testNode: TestNode2, id: String): TestNode2? {
        return when (testNode.id) {
            id -> testNode
            else -> testNode.subnodesDeep?.firstNotNullOfOrNull { findNodeById(it, id) }
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TestNodesBinding.inflate(inflater, container, false)

        // This uses the same fallback as GarleZoViewModel, so the id searched here and the tree
        // the view model loads refer to one root.
        testRootNodeId = arguments?.getString("TEST_ROOT_NODE_ID")
            ?: arguments?.getString("TEST_OPEN_NODE_ID") ?: ""
        // Without TEST_NODE_CURRENT, the screen shows the root node.
        currentTestNodeId = arguments?.getString("TEST_NODE_CURRENT") ?: testRootNodeId

        arguments?.getString("TEST_NODE_TITLE")
            ?.let { nodeTitle -> setToolbarTitle(nodeTitle) }

        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun bindModel(model: TestTreeModel) {
        // An unknown id gives a null node. Then subNodes is empty and the header item is built
        // from empty or default values.
        val node = findNodeById(model.testsNodes, currentTestNodeId)
        // Subnodes for which buildSummary returns null are left out of both the list and the point
        // totals.
        val subNodes = node?.subnodesDeep?.mapNotNull { buildSummary(it, testRootNodeId) }.orEmpty()

        val pointsMin = sumPointsMin(subNodes)
        val pointsMax = sumPointsMax(subNodes)
        // For example, minimum 0 and maximum 10 shows only the maximum limit, while minimum 5 and
        // maximum 10 shows both limits.
        val pointsSummary = if (pointsMin.signum() == 0) {
            getString(R.string.fragment_tests_pts_max_limit, pointsMax.toString())
        } else {
            getString(R.string.fragment_tests_pts_min_max_limit, pointsMin.toString(), pointsMax.toString())
        }

        // The root shows the course name as its title, and its own name among the information.
        val isRoot = node?.type == TestNodeType.ROOT
        val title = if (isRoot) StringUtils.orEmpty(node?.courseEdition?.courseName) else StringUtils.orEmpty(node?.name)
        // listOfNotNull drops the name when the node is not the root or the name is blank, and
        // drops a blank description. Each remaining line becomes a pair with an empty second part.
        val information = listOfNotNull(
            StringUtils.orEmpty(node?.name).takeIf { isRoot && it.isNotBlank() },
            StringUtils.orEmpty(node?.description).takeIf { it.isNotBlank() },
            pointsSummary
        ).map { it to "" }

        val info = TestFolderInfo(
            nodeId = node?.id,
            title = title,
            courseId = node?.courseEdition?.courseId,
            term = node?.courseEdition?.termId,
            elements = information,
            maxPoints = pointsMax,
            minPoints = pointsMin,
            visible = node?.isVisibleForStudents ?: false,
            stats = node?.stats
        )

        // The header item is always first. A new adapter is created on every bind.
        binding.recyclerView.adapter = TestNodeAdapter(
            listOf<TestNode3>(info) + subNodes,
            LoadNodeStatisticsFunction(this)
        )
    }
}
