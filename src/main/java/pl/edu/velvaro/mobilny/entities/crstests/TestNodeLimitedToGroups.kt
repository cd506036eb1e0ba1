/*
 * Records whether a test node is limited to class groups, and to which groups; Jackson reads it
 * through a custom deserializer.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import pl.edu.velvaro.mobilny.entities.deserializers.TestNodeLimitedToGroupsDeserializer
import pl.edu.velvaro.mobilny.entities.groups.ClassGroup
import java.io.Serializable

/**
 * Until set, it defaults to NOT_LIMITED with a null group list.
 */
@JsonDeserialize(using = TestNodeLimitedToGroupsDeserializer::class)
data class TestNodeLimitedToGroups (
    var isLimited: TestLimitedGroupsMode = TestLimitedGroupsMode.NOT_LIMITED,
    var limitedToGroups: List<ClassGroup>? = null
) : Serializable
