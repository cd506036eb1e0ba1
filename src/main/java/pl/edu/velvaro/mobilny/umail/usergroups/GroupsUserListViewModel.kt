/*
 * Builds the group list model by fetching the user's custom groups, sorting them by name, and
 * keeping only each group's id and name.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import groups.UserGroupListModel
import groups.UserGroupModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups

class GroupsUserListViewModel(arguments: Bundle) : UsosViewModel<UserGroupListModel>(arguments) {
    override suspend fun createModel(): UserGroupListModel {
        return UserGroupListModel(
            getCustomUserGroups()
                .sortedWith(GroupNameComparator())
                .map {
                    UserGroupModel(
                        it.id,
                        it.name
                    )
                }
        )
    }

    override val isPersistent = false

    /**
     * Orders groups by name with compareValues. sortedWith is stable, so two groups both named
     * "Lab" keep their fetched order.
     */
    class GroupNameComparator : Comparator<CustomGroup> {
        override fun compare(a: CustomGroup, b: CustomGroup): Int {
            return compareValues(a.name, b.name)
        }
    }
}
