/*
 * Common list-row type; header decides which section header a row shows under.
 */
package app.list.items

interface GenericListItem {
    val header: Any?
}
