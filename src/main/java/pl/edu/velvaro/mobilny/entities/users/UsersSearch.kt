/*
 * One page of user search hits; JSON next_page fills nextPage, defaulting to false.
 */
package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty

data class UsersSearch(var items: List<UserSearch>? = null, @JsonProperty("next_page") var nextPage: Boolean = false) : Serializable
