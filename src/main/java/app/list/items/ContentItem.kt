/*
 * Gives GenericListItemContent a second name; both mean the same type.
 */
package app.list.items

typealias ContentItem = GenericListItemContent
