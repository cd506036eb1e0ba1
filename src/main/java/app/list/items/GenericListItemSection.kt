/*
 * Holds a list row with a section title and an optional header, null by default.
 */
package app.list.items

data class GenericListItemSection(
	var sectionTitle: String,
	override val header: Any? = null
) : GenericListItem
