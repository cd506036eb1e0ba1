/*
 * Pairs a LangDict name with an id; both default to null.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict

data class Position(
        var name: LangDict? = null,
        var id: String? = null
) : Serializable
