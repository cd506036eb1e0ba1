/*
 * Row data for a content row; arguments is passed to onItemClick when the row is clicked.
 */
package app.list.items

import android.os.Bundle

data class GenericListItemContent(
    var title: String,
    var description: String,
    var description2: String? = null,
    var keywords: List<String> = emptyList(),
    var arguments: Bundle = Bundle(),
    override val header: Any? = null
) : GenericListItem
