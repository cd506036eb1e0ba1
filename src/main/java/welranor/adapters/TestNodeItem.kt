/*
 * Lightweight test node entry for the list: id, root node id, title, visibility, node type and
 * optional header.
 */
package welranor.adapters

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

data class TestNodeItem(
        val nodeId: String?,
        val rootNodeId: String,
        val title: String,
        val isVisible: Boolean,
        val type: TestNodeType,
        override val header: Any? = null
) : TestNodeListItem
