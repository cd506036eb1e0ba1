/*
 * Pairs an optional id string with a LangDict name; both fields are read-only.
 */
package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Classtype(val id: String? = null,
                     val name: LangDict? = null
): Serializable
