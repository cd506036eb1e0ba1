/*
 * Loads the test node named by the "TEST_NODE_CURRENT" argument, requesting its task point details
 * and grade details for all students. When the node's grade details name a grade type id, that
 * grade type is fetched too, and both results go into a TestGradingModel.
 */
package pl.edu.velvaro.mobilny.welranor

import android.os.Bundle

import app.garlezo.TestGradingModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getGradeType
import pl.edu.velvaro.mobilny.usosapi.getTestsNode2

class TestGradingViewModel(arguments: Bundle) : UsosViewModel<TestGradingModel>(arguments) {
    /**
     * The argument is required; the !! throws when the view model is built without it.
     */
    val nodeId: String = arguments.getString("TEST_NODE_CURRENT")!!

    override val isPersistent = false

    override suspend fun createModel(): TestGradingModel {
        val node = getTestsNode2(nodeId,
                listOf("id", "name", "type", "description", "parent_id", "visible_for_students",
                        "task_node_details[points_min|points_max|points_precision|all_students_points[points|automatic_points|comment|grader|student|last_changed|is_editable]]",
                        "grade_node_details[grade_type|algorithm_description|all_students_grades[grade_value|automatic_grade_value|comment|private_comment|grader|last_changed|student|is_editable]]"
                )
        )
        // Stays null when the node has no grade details or no grade type id, as with task nodes.
        val gradeType = node.gradeNodeDetails?.gradeType?.id?.let { getGradeType(it) }
        return TestGradingModel(node, gradeType)
    }
}
