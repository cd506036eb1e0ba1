/*
 * Expandable section row carrying a title, a description and its own header.
 */
package app.list.items

data class GenericListItemExpandableSection(
    var sectionTitle: String,
    var sectionDescription: String,
    override val header: Any?
) : GenericListItem
