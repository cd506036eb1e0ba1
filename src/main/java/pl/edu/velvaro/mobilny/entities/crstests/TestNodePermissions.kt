/*
 * Records one permission on a test node, with the user, course unit and group it applies to.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * All fields are var, nullable and null by default.
 */
data class TestNodePermissions (
    var name: TestNodePermissionsType? = null,

    @JsonProperty("user_id")
    var userId: String? = null,

    @JsonProperty("course_unit_id")
    var courseUnitId: String? = null,

    @JsonProperty("group_number")
    var groupNumber: String? = null
) : Serializable
