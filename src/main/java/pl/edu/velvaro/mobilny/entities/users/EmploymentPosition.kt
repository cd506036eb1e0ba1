/*
 * Combines a faculty, a Position and a logo URL string, each nullable.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

data class EmploymentPosition(
        var faculty: EmploymentFaculty? = null,
        var position: Position? = null,
        var logoUrl: String? = null
) : Serializable
