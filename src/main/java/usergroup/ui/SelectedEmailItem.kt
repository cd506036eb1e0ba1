/*
 * A list item for one chosen email address, with an optional header.
 */
package usergroup.ui

import app.list.items.GenericListItem

data class SelectedEmailItem(val email: String, override val header: Any? = null) : GenericListItem
