/*
 * A list item for one chosen user, with an optional header.
 */
package usergroup.ui

import app.list.items.GenericListItem
import app.model.academic.UserModel

data class SelectedUserItem(val model: UserModel, override val header: Any? = null) : GenericListItem
