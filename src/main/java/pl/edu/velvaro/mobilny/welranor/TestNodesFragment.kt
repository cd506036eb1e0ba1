/*
 * Shows one node of a test tree as a RecyclerView list: a header TestNodeInfo followed by one
 * TestNodeItem for each entry in the node's subnodesDeep. createMainView reads the root id,
 * current node id, optional user id and title from the fragment arguments. bindModel then finds
 * the current node in the loaded TestTreeModel, sums minimum and maximum points over its subtree
 * and builds a new adapter on each bind.
 */
package pl.edu.velvaro.mobilny.welranor

import welranor.adapters.TestNodeAdapter2
import welranor.adapters.TestNodeInfo
import welranor.adapters.TestNodeItem
import welranor.adapters.TestNodeListItem
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import app.garlezo.NodeStatisticsFunctionRef
import app.garlezo.PointsMaxMapper
import app.garlezo.PointsMinMapper
import app.garlezo.TestNodeSelectAction
import app.garlezo.TestTreeModel
import databinding.TestNodesBinding
import java.math.BigDecimal
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import logging.StringUtils

class TestNodesFragment : UsosFragment<TestNodesViewModel, TestTreeModel>(TestNodesViewModel::class) {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    override val titleResId: Int = R.string.fragment_test_title
    override val navigationItemId: Int = R.id.nav_none
    lateinit var binding: TestNodesBinding
    private lateinit var testRootNodeId: String
    private var userId: String? = null
    private lateinit var currentTestNodeId: String

    /**
     * Depth-first search that returns the node whose id matches, or null if no node matches.
     * mapNotNull searches every child before firstOrNull picks a result, so when ids repeat, the
     * match found through the earliest child wins.
     */
    private fun findNodeById(testNode: TestNode2, id: String): TestNode2? {
        return when (testNode.id) {
            id -> testNode
            else -> testNode.subnodesDeep?.mapNotNull { findNodeById(it, id) }?.firstOrNull()
        }
    }

    /**
     * Adds the mapper's value for this node to the recursive sums of all its subnodes. For
     * example, a node mapped to 0 with two childless subnodes mapped to 5 and 3 gives 8. A null
     * node contributes only pointsMapper(null).
     */
    private fun sumNodeValues(
        testNode: TestNode2?,
        pointsMapper: (TestNode2?) -> BigDecimal
    ): BigDecimal {
        val mappedNodeValue = pointsMapper(testNode)
        var mappedSubNodesValue = 0.toBigDecimal()
        val subNodes = testNode?.subnodesDeep ?: emptyList()

        for (subNode in subNodes) {
            mappedSubNodesValue = mappedSubNodesValue.add(sumNodeValues(subNode, pointsMapper))
        }

        return mappedNodeValue.add(mappedSubNodesValue)
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TestNodesBinding.inflate(inflater, container, false)

        // A missing root id becomes an empty string, and the current node defaults to the root.
        testRootNodeId = arguments?.getString("TEST_ROOT_NODE_ID") ?: ""
        currentTestNodeId = arguments?.getString("TEST_NODE_CURRENT") ?: testRootNodeId
        // A blank user id is stored as null.
        userId = arguments?.getString("TEST_USER_ID")?.takeIf { it.isNotBlank() }

        arguments?.getString("TEST_NODE_TITLE")
            ?.let { nodeTitle -> setToolbarTitle(nodeTitle) }

        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    override fun bindModel(model: TestTreeModel) {

        val node = findNodeById(model.tree, currentTestNodeId)

        // Root nodes take their title from the course edition's course name, and other nodes use
        // their own name.
        val title = if (node?.type == TestNodeType.ROOT) {
            StringUtils.orEmpty(node.courseEdition?.courseName)
        } else {
            StringUtils.orEmpty(node?.name)
        }

        val pointsMin = sumNodeValues(node, PointsMinMapper)
        val pointsMax = sumNodeValues(node, PointsMaxMapper)

        // Uses signum, which ignores BigDecimal scale, so 0.00 is treated as
        // zero here.
        val isMinZero = pointsMin.signum() == 0

        val pointsMaxSummary = requireContext().getString(
            R.string.fragment_tests_pts_max_limit,
            pointsMax.toString()
        )

        val pointsMinMaxSummary = requireContext().getString(
            R.string.fragment_tests_pts_min_max_limit,
            pointsMin.toString(),
            pointsMax.toString()
        )

        // Only one points summary gets an empty-string second value, and the other gets null. A
        // zero minimum marks the max-only summary, and any other minimum marks the min–max
        // summary. Root nodes also list their name and description first, with blank values
        // replaced by null.
        val testNodeInfoValues = if (node?.type == TestNodeType.ROOT) {
            val description = StringUtils.orEmpty(node.name)
            val courseInfo = StringUtils.orEmpty(node.description)

            listOf(
                (if (description.isBlank()) null else description) to "",
                (if (courseInfo.isBlank()) null else courseInfo) to "",
                pointsMaxSummary to if (isMinZero) "" else null,
                pointsMinMaxSummary to if (isMinZero) null else ""
            )
        } else {
            listOf(
                pointsMaxSummary to if (isMinZero) "" else null,
                pointsMinMaxSummary to if (isMinZero) null else ""
            )
        }

        val testInfo = TestNodeInfo(
            nodeId = node?.id,
            title = title,
            courseId = node?.courseEdition?.courseId,
            term = node?.courseEdition?.termId,
            elements = testNodeInfoValues,
            maxPoints = pointsMax,
            minPoints = pointsMin,
            isVisible = node?.isVisibleForStudents ?: false,
            stats = node?.stats
        )

        // Every subnode must have a type, because the !! throws while the list is being built
        // otherwise.
        val subNodes = (node?.subnodesDeep
            ?.map {
                TestNodeItem(
                    it.id,
                    testRootNodeId,
                    StringUtils.orEmpty(it.name),
                    it.isVisibleForStudents ?: false,
                    it.type!!
                )
            } ?: emptyList())

        // The header is always the first item, and the subnode rows follow in tree order.
        val items = listOf<TestNodeListItem>(testInfo) + subNodes

        // The adapter gets the node type and user id, plus statistics and selection callbacks
        // bound to this fragment. The selection callback also holds the current node.
        binding.recyclerView.adapter = TestNodeAdapter2(
            items.toTypedArray(),
            node?.type,
            userId,
            NodeStatisticsFunctionRef(this),
            TestNodeSelectAction(this, node)
        )
    }
}
