/*
 * Marks a category header row; it carries the type it heads and an empty model.
 */
package search

import app.contracts.EmptyModel

data class HeaderSearchResult(val referencedFilterType: SearchType, val model: EmptyModel = EmptyModel()) : SearchResult<EmptyModel>
