/*
 * Wraps an organizational unit model as a search result entry.
 */
package search

import app.model.organization.UnitModel

data class UnitSearchResult(val model: UnitModel) : SearchResult<UnitModel>
