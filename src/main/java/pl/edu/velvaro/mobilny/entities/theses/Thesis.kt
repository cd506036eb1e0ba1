/*
 * Serializable thesis record tying its titles to author and supervisor users and a faculty unit.
 */
package pl.edu.velvaro.mobilny.entities.theses

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.users.User

/**
 * Only the two user lists are non-null, defaulting to empty; every other field defaults to null.
 */
data class Thesis(
        var id: String? = null,
        var type: String? = null,
        var title: String? = null,
        var titles: LangDict? = null,
        var authors: List<User> = emptyList(),
        var supervisors: List<User> = emptyList(),
        var faculty: Unit? = null
) : Serializable
