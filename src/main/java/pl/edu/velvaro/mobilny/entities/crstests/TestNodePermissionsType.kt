/*
 * Lists the kinds of test node permission.
 */
package pl.edu.velvaro.mobilny.entities.crstests

import com.fasterxml.jackson.annotation.JsonProperty

enum class TestNodePermissionsType {
    /**
     * Each constant carries its own JSON string, so renaming a constant leaves the JSON form
     * unchanged.
     */
    @JsonProperty("read")
    ReadPerm,

    @JsonProperty("mod_structure")
    ModStructure,

    @JsonProperty("mod_permissions")
    ModPermissions,

    @JsonProperty("mod_points")
    ModPoints,

    @JsonProperty("mod_grades")
    ModGrades,

    @JsonProperty("mod_group_points")
    ModGroupPoints
}
