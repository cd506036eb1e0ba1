/*
 * Serializable guide page with an id, localized title and its entries, all nullable.
 */
package pl.edu.velvaro.mobilny.entities.guide

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

data class Page(
    var id: String? = null,
    var title: LangDict? = null,
    var entries: List<Entries>? = null
) : Serializable
