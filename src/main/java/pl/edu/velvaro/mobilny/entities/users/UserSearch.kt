/*
 * Holds one search hit: a nullable user and a nullable match string.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable

data class UserSearch(var user: User? = null, var match: String? = null) : Serializable
