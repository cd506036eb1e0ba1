/*
 * Sealed root of search list items, whose implementers must share this package and module.
 */
package search

sealed interface SearchResult<T>
