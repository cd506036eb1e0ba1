package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import annotation.ApiKeyAnnotation
import java.io.Serializable

/**
 * Every field is nullable with a null default, so a response may omit any key and still yield a
 * node. Children appear either as direct subnodes or as the flattened subnodesDeep list, and
 * folderNodeDetails reuses the task details type. Only stats is mutable, so it can be filled in
 * after the node is built.
 */
data class TestNode2 (
    val id: String? = null,

    @ApiKeyAnnotation("root_id")
    val rootId: String? = null,

    @ApiKeyAnnotation("parent_id")
    val parentId: String? = null,

    val order: Int? = null,

    val name: LangDict? = null,
    val description: LangDict? = null,

    @ApiKeyAnnotation("visible_for_students")
    val isVisibleForStudents: Boolean? = null,

    val type: TestNodeType? = null,

    @ApiKeyAnnotation("my_permissions")
    val myPermissions: List<TestNodePermissions>? = null,

    val subnodes: List<TestNode2>? = null,

    @ApiKeyAnnotation("subnodes_deep")
    val subnodesDeep: List<TestNode2>? = null,

    @ApiKeyAnnotation("task_node_details")
    val taskNodeDetails: TestTaskNodeDetails? = null,

    @ApiKeyAnnotation("folder_node_details")
    val folderNodeDetails: TestTaskNodeDetails? = null,

    @ApiKeyAnnotation("grade_node_details")
    val gradeNodeDetails: TestGradeNodeDetails? = null,

    var stats: List<TestNodeStats>? = null,

    val courseEdition: CourseEdition? = null
) : Serializable
