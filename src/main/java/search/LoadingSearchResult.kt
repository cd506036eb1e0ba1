/*
 * Stateless search result that occupies a placeholder row.
 */
package search

import app.contracts.EmptyModel

object LoadingSearchResult : SearchResult<EmptyModel>
