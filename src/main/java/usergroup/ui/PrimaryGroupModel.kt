/*
 * Holds a group tree for the UI as an id, a localized name and child models, and converts a
 * PrimaryGroup entity into that tree.
 */
package usergroup.ui

import app.model.academic.LocalizedName
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup

data class PrimaryGroupModel(
    val id: String,
    val name: LocalizedName,
    val subgroups: List<PrimaryGroupModel>
) {
    companion object {
        val MAPPER = PrimaryGroupModelMapper()
    }

    class PrimaryGroupModelMapper {

        fun fromPrimaryGroup(group: PrimaryGroup): PrimaryGroupModel {
            val id = group.id
            // If the entity has no name, both language fields are null instead of failing.
            val localizedName = LocalizedName(
                pl = group.name?.pl,
                en = group.name?.en
            )
            // Recurses through subgroupsDeep, so the whole subtree is converted; an empty list
            // gives a leaf.
            val subgroups = group.subgroupsDeep.map(::fromPrimaryGroup)
            return PrimaryGroupModel(id, localizedName, subgroups)
        }
    }
}
