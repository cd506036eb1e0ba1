/*
 * Pairs a faculty id with a LangDict name; both fields may be null.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class EmploymentFaculty(
        var id: String? = null,
        var name: LangDict? = null
) : Serializable
