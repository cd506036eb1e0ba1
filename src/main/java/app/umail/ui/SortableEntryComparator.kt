/*
 * Orders UnitModel entries by the natural ordering of their localized names, as produced by
 * StringUtils.localize.
 */
package app.umail.ui

import app.model.organization.UnitModel
import logging.StringUtils
class SortableEntryComparator<T> : Comparator<UnitModel> {
    override fun compare(p1: UnitModel, p2: UnitModel): Int {
        return compareValues(
            StringUtils.localize(p1.name),
            StringUtils.localize(p2.name),
        )
    }
}
