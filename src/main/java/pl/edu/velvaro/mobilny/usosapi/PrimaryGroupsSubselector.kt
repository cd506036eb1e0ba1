/*
 * Builds the selector list for a primary group, taking only its id and name selectors from
 * PrimaryGroup's companion object. No sub-fields are requested.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup

object PrimaryGroupsSubselector : (PrimaryGroup.Companion) -> List<Selector<PrimaryGroup, *>> {
    override operator fun invoke(group: PrimaryGroup.Companion) = listOf<Selector<PrimaryGroup, *>>(
            group.id,
            group.name
    )
}
