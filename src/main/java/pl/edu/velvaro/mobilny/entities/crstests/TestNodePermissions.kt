package pl.edu.velvaro.mobilny.entities.crstests

import annotation.ApiKeyAnnotation
import java.io.Serializable

/**
 * Fields are mutable and nullable, so an entry may carry a permission name without the user, unit
 * or group it applies to.
 */
data class TestNodePermissions (
    var name: TestNodePermissionsType? = null,

    @ApiKeyAnnotation("user_id")
    var userId: String? = null,

    @ApiKeyAnnotation("course_unit_id")
    var courseUnitId: String? = null,

    @ApiKeyAnnotation("group_number")
    var groupNumber: String? = null
) : Serializable
