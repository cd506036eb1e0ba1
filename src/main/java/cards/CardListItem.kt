/*
 * Gives EidCard a second name; no new type is created.
 */
package cards

import app.eid.model.EidCard

typealias CardListItem = EidCard
