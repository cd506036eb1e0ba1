/*
 * Loads the TestTreeModel for the root node id passed in the arguments, and the cached base view
 * model keys it by that id. createModel can run two requests at once: the course edition of the
 * root node, and the node itself with its points and grade details. It then copies the course
 * edition onto the fetched node.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle
import app.garlezo.TestTreeModel
import app.garlezo.TestTreeModelStore
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import kotlinx.coroutines.async
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2
import pl.edu.velvaro.mobilny.usosapi.getTestsRootNodes

class TestNodesViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, TestTreeModel, TestTreeModelStore>(
    arguments, TestTreeModelStore::class
) {
    /**
     * The arguments must contain TEST_ROOT_NODE_ID, because the !! throws during construction
     * otherwise.
     */
    private val rootNodeId = arguments.getString("TEST_ROOT_NODE_ID")!!

    override suspend fun createModel(): TestTreeModel {
        // An empty id skips the course-edition request, which leaves courseEditionDeferred null.
        val courseEditionDeferred = if (rootNodeId.isNotEmpty()) async {
            // The result is null when the response has no entry for this id.
            getTestsRootNodes(listOf(rootNodeId), listOf("course_edition"))[rootNodeId]?.courseEdition
        } else {
            null
        }

        val nodeDeferred = async {
            getTestsNode2(
                rootNodeId, listOf(
                    "id",
                    "name",
                    "type",
                    "description",
                    "visible_for_students",
                    "subnodes_deep",
                    "task_node_details[points_min|points_max|points_precision|students_points]",
                    "folder_node_details[points_min|points_max|points_precision|students_points]",
                    "grade_node_details[students_grade]"
                )
            )
        }

        // Without a course-edition request, the fetched node is wrapped unchanged.
        if (courseEditionDeferred == null) return TestTreeModel(nodeDeferred.await())

        // Attach the course edition fetched for the root node
        return nodeDeferred.await().copy(
            courseEdition = courseEditionDeferred.await()
        ).let(::TestTreeModel)
    }

    /**
     * Cache entries are per root node, so each test tree is stored separately.
     */
    override val modelKey: String
        get() = rootNodeId
}
