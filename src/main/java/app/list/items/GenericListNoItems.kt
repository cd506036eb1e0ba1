/*
 * Holds the text for a list row, plus an optional header, null by default.
 */
package app.list.items

data class GenericListNoItems(
	var text: String,
	override val header: Any? = null
) : GenericListItem
