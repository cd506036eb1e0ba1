package pl.edu.velvaro.mobilny.entities.crstests

import annotation.ApiKeyAnnotation

/**
 * Each constant maps to the API string in its annotation, not to the constant name. ReadPerm maps
 * to "read", for example, so renaming a constant leaves parsing unchanged.
 */
enum class TestNodePermissionsType {
    @ApiKeyAnnotation("read")
    ReadPerm,

    @ApiKeyAnnotation("mod_structure")
    ModStructure,

    @ApiKeyAnnotation("mod_permissions")
    ModPermissions,

    @ApiKeyAnnotation("mod_points")
    ModPoints,

    @ApiKeyAnnotation("mod_grades")
    ModGrades,

    @ApiKeyAnnotation("mod_group_points")
    ModGroupPoints
}
