/*
 * Serializable user group made up of an id and a name.
 */
package groups

import java.io.Serializable

data class UserGroupModel(
        val id: String,
        val name: String
) : Serializable
