/*
 * Pairs localized description text with an optional Feature it refers to.
 */
package changelog

import app.model.academic.LocalizedName

import pl.edu.velvaro.mobilny.usosapi.Feature

data class ChangelogItem(
    val description: LocalizedName,
    val module: Feature?
)
