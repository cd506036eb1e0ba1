package app.garlezo

import androidx.lifecycle.lifecycleScope
import pl.edu.velvaro.mobilny.welranor.TestNodesFragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2

/**
 * Wraps one tree node so a visibility toggle can be passed as a plain callback taking a node id
 * and the new visibility.
 */
class TestNodeSelectAction(
    private val fragment: TestNodesFragment,
    val node: TestNode2?
): (String, Boolean) -> Unit {
    override fun invoke(nodeId: String, isVisible: Boolean) {
        // Starts the visibility change for the node in the fragment's lifecycle scope
        fragment.lifecycleScope.launchWhenResumed { setNodeVisibility(nodeId, node, isVisible, fragment) }
    }
}
