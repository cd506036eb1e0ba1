/*
 * Wraps a primary group model as a list item with a required, nullable header.
 */
package usergroup.ui

import app.list.items.GenericListItem

data class ExamGroupsItem(
        val group: PrimaryGroupModel,
        override val header: Any?
) : GenericListItem
