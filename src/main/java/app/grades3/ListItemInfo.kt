package app.grades3

import app.list.items.GenericListItem

/**
 * A list row for a course in a term, holding a title, string pairs, a mutable opened flag and an
 * optional header.
 */
data class ListItemInfo(
    val title: String,
    val courseId: String,
    val termId: String,
    val elements: List<Pair<String, String?>>,
    var opened: Boolean = false,
    override val header: Any? = null
) : GenericListItem
