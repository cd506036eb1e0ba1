/*
 * Orders content items by title in natural String order, with null titles first.
 */
package app.garlezo

import app.list.items.ContentItem

class ScoredItemKeyComparator<T> : Comparator<T> {
    override fun compare(first: T, second: T): Int {
        return compareValues((first as ContentItem).title, (second as ContentItem).title)
    }
}
