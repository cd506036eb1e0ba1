/*
 * Wraps one article as an entry in News items.
 */
package pl.edu.velvaro.mobilny.entities.news

import java.io.Serializable

data class NewsSearchItem(var article: Article? = null) : Serializable
