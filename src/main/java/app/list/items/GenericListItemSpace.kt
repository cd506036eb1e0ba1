/*
 * A list row whose only data is an optional header, null by default.
 */
package app.list.items

data class GenericListItemSpace(
		override val header: Any? = null
) : GenericListItem
