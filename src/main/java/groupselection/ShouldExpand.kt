package groupselection

import usergroup.ui.PrimaryGroupModel

/**
 * A group node opens expanded when it is fully selected: every leaf group below it is in
 * [selectedIds].
 */
fun shouldExpand(selectedIds: Set<String>, group: PrimaryGroupModel): Boolean =
    group.subgroups.all { subgroup ->
        if (subgroup.subgroups.isEmpty()) selectedIds.contains(subgroup.id)
        else shouldExpand(selectedIds, subgroup)
    }
