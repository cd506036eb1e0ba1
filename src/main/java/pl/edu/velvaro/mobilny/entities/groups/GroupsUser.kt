/*
 * Pairs a list of terms with groups keyed by string, both nullable.
 */
package pl.edu.velvaro.mobilny.entities.groups

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.Term

data class GroupsUser(
   var terms:List<Term>? = null,
   var groups:Map<String, List<Group>>? = null
):Serializable
