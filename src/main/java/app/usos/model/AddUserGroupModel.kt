package app.usos.model

import app.model.academic.Term2
import app.model.academic.UserModel
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.entities.csgroups.CustomGroup
import usergroup.ui.PrimaryGroupModel
import usergroup.UserGroupTab

/**
 * Holds both the values the screen started with (original*) and the user's current picks
 * (selected*), so the two can be compared to tell whether anything changed. groupEntity is null
 * when no existing group is being edited.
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
    val selectedPrimaryGroups: Set<String>,
    val selectedExamGroups: Set<String>,
    val selectedCustomGroups: Set<String>,
    val selectedUserModels: Map<String, UserModel>,
    val selectedEmails: Set<String>,
    val selectedTab: UserGroupTab,
    override var lastUpdateTimestampMs: Long
) : Timestamped
