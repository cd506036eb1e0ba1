package pl.edu.velvaro.mobilny.tests

import android.os.Bundle
import kotlinx.coroutines.async
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2
import pl.edu.velvaro.mobilny.usosapi.getTestsRootNodes
import tests.TestTreeModel
import tests.TestTreeModelHolder

class GarleZoViewModel(arguments: Bundle) :
        GenericCollectionCachedViewModel<String, TestTreeModel, TestTreeModelHolder>(arguments, TestTreeModelHolder::class) {

    // A test notification may carry only the id of the node it tells of.
    private val rootNodeId = arguments.getString("TEST_ROOT_NODE_ID")
            ?: arguments.getString("TEST_OPEN_NODE_ID") ?: ""

    override suspend fun createModel(): TestTreeModel {
        // The course edition of the root is fetched alongside the tree.
        val courseEditionDeferred = async {
            getTestsRootNodes(listOf(rootNodeId), listOf("course_edition"))[rootNodeId]?.courseEdition
        }
        val node = getTestsNode2(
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
        return TestTreeModel(node.copy(courseEdition = courseEditionDeferred.await()))
    }

    /**
     * Keyed by root id, so every folder screen of one test shares the fetched tree.
     */
    override val modelKey: String
        get() = rootNodeId
}
