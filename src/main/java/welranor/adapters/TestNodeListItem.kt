/*
 * Common list item type for test entries, also serializable.
 */
package welranor.adapters

import app.list.items.GenericListItem
import java.io.Serializable

interface TestNodeListItem : GenericListItem, Serializable
