/*
 * Serializable item with an optional title and display code plus a mutable open flag, complete
 * when both are set.
 */
package app.eid.model

import java.io.Serializable

data class EidCode(
    val title: String? = null,
    val displayCode:  String?       = null,
    var stateOpen: Boolean = false
): Serializable, VisibleItem {
    override fun isComplete(): Boolean = listOf(title, displayCode).all { it != null }
}
