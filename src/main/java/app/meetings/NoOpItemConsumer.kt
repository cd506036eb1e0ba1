/*
 * A function that accepts any ContentItem, ignores it, and returns Unit.
 */
package app.meetings

import app.list.items.ContentItem

object NoOpItemConsumer : Function1<ContentItem, Unit> {
    override fun invoke(p1: ContentItem) {}
}
