/*
 * Serializable guide chapter holding an id, a localized title and its pages, all nullable.
 */
package pl.edu.velvaro.mobilny.entities.guide

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Chapter(
    var id: String? = null,
    var title: LangDict? = null,
    var pages: List<Page>? = null
) : Serializable
