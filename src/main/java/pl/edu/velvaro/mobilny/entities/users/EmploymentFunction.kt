/*
 * Ties a LangDict function title to an EmploymentFaculty; either may be null.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class EmploymentFunction(
        var faculty: EmploymentFaculty? = null,
        var function: LangDict? = null
) : Serializable
