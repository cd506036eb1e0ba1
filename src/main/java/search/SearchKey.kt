/*
 * Wraps a page number as a distinct type, usually unboxed at runtime.
 */
package search

@JvmInline
value class SearchKey(val page: Int)
