/*
 * Holds one list row: a title, a keyword list, a Bundle of arguments and an optional header.
 */
package app.list.items

import android.os.Bundle

data class GenericListItemOnelineContent(
		var title: String,
		var keywords: List<String> = listOf(),
		var arguments: Bundle,
		override val header: Any? = null
) : GenericListItem
