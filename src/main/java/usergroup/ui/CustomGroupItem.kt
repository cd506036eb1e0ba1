/*
 * Wraps a custom group as a list item whose header defaults to null.
 */
package usergroup.ui

import app.list.items.GenericListItem
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup

data class CustomGroupItem(
        val group: CustomGroup,
        override val header: Any? = null
) : GenericListItem
