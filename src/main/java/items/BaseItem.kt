/*
 * Serializable base for items, holding a changeable, nullable item source.
 */
package items

import articleui.ItemSource
import java.io.Serializable

open class BaseItem(var source: ItemSource?) : Serializable
