/*
 * Wraps a primary group model as a list item with a nullable header.
 */
package usergroup.ui

import app.list.items.GenericListItem

data class CoursePrimaryGroupItem(
        val group: PrimaryGroupModel,
        override val header: Any?
) : GenericListItem
