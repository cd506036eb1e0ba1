/*
 * A serializable name and id pair, so it can be passed as a Serializable object.
 */
package app.usos.model

import java.io.Serializable

data class UserUsosMailModel(
        val name: String,
        val id: String) : Serializable
