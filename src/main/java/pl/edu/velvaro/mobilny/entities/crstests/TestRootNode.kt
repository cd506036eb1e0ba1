/*
 * Describes one node of a test tree. The node links to its root and parent by id and has an order
 * number, a localized name and description, visibility flags, a type, group limits, a course
 * edition and permissions. Deserialization skips unknown JSON keys.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The JSON key limit_to_groups maps to limitedToGroups. The permissions field maps each string key
 * to a list of permissions, while my_permissions holds one flat list.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestRootNode(
    @JsonProperty("node_id") var nodeId: String? = null,
    @JsonProperty("root_id") var rootId: String? = null,
    @JsonProperty("parent_id") var parentId: String? = null,
    var order: Int? = null,
    var name: LangDict? = null,
    @JsonProperty("visible_for_students") var visibleForStudents: Boolean? = null,
    var type: TestNodeType? = null,
    var public: Boolean? = null,
    @JsonProperty("limit_to_groups") var limitedToGroups: TestNodeLimitedToGroups? = null,
    @JsonProperty("course_edition") var courseEdition: CourseEdition? = null,
    var description: LangDict? = null,
    @JsonProperty("my_permissions") var myPermissions: List<TestNodePermissions>? = null,
    var permissions: Map<String, List<TestNodePermissions>>? = null
) : Serializable
