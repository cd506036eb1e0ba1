/*
 * Orders user group models by name in natural order, where compareValues ranks a null name first.
 */
package usergroup.ui

import groups.UserGroupModel
import kotlin.comparisons.compareValues

class ItemOrderComparator: Comparator<UserGroupModel> {

    override fun compare(o1: UserGroupModel, o2: UserGroupModel): Int {
        return compareValues(o1.name, o2.name)
    }
}
