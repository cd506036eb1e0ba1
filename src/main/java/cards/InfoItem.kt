/*
 * Gives EidCode a second name; no new type is created.
 */
package cards

import app.eid.model.EidCode

typealias InfoItem = EidCode
