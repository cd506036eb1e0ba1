package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import json.ApiKeyAnnotation

/**
 * nextPage defaults to false, so an absent key means no further page.
 */
data class UsersSearch(var items: List<UserSearch>? = null, @ApiKeyAnnotation("next_page") var nextPage: Boolean = false) : Serializable
