/*
 * Holds the state of a user-group editing form: for primary groups, exam groups, custom groups,
 * users and emails, it keeps an unchanging original selection next to a mutable current one. It
 * also carries the group name both ways, the chosen tab and a timestamp of the last update.
 */
package app.usos.model

import app.model.academic.Term2
import app.model.academic.UserModel
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import usergroup.ui.PrimaryGroupModel
import usergroup.ui.GroupType

/**
 * Data-class equals and hashCode include the mutable sets and maps, so changing a selection in
 * place also changes those results; both user-model maps are keyed by String.
 */
data class AddUserGroupModel(
    val groupEntity: CustomGroup?,
    val primaryGroupModel: PrimaryGroupModel,
    val examGroupsModel: PrimaryGroupModel,
    val customUserGroups: List<CustomGroup>,
    val termMap: Map<String, Term2>,
    val originalSelectedPrimaryGroups: Set<String>,
    val originalSelectedExamGroups: Set<String>,
    val originalSelectedCustomGroups: Set<String>,
    val originalSelectedUserModels: Map<String, UserModel>,
    val originalSelectedEmails: Set<String>,
    val originalGroupName: String?,
    var currentGroupName: String?,
    val selectedPrimaryGroups: MutableSet<String>,
    val selectedExamGroups: MutableSet<String>,
    val selectedCustomGroups: MutableSet<String>,
    val selectedUserModels: MutableMap<String, UserModel>,
    val selectedEmails: MutableSet<String>,
    var selectedTab: GroupType,
    override var lastUpdateTimestampMs: Long
) : Timestamped
