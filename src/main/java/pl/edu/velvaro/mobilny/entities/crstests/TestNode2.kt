/*
 * Holds one node of a test tree as read from JSON by Jackson, with snake_case keys mapped to
 * camelCase properties. The node points into its tree through rootId and parentId, and nests
 * children of its own type in subnodes and subnodesDeep.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Every property is nullable with a null default, so a key missing from the JSON leaves null. Only
 * stats is var and can be replaced after reading.
 */
data class TestNode2 (
    val id: String? = null,

    @JsonProperty("root_id")
    val rootId: String? = null,

    @JsonProperty("parent_id")
    val parentId: String? = null,

    val order: Int? = null,

    val name: LangDict? = null,
    val description: LangDict? = null,

    @JsonProperty("visible_for_students")
    val isVisibleForStudents: Boolean? = null,

    val type: TestNodeType? = null,

    @JsonProperty("my_permissions")
    val myPermissions: List<TestNodePermissions>? = null,

    val subnodes: List<TestNode2>? = null,

    @JsonProperty("subnodes_deep")
    val subnodesDeep: List<TestNode2>? = null,

    @JsonProperty("task_node_details")
    val taskNodeDetails: TestTaskNodeDetails? = null,

    @JsonProperty("folder_node_details")
    val folderNodeDetails: TestTaskNodeDetails? = null,

    @JsonProperty("grade_node_details")
    val gradeNodeDetails: TestGradeNodeDetails? = null,

    var stats: List<TestNodeStats>? = null,

    val courseEdition: CourseEdition? = null
) : Serializable
