/*
 * Sends the form's current selections and the name to the server as the new contents of an
 * existing custom group. On success it refreshes the shared group list, shows a confirmation and
 * calls finishEditing. An ApiException becomes a short snackbar with the server's message, picked
 * through StringUtils.pickDictString, or a fixed failure text when none is given.
 */
package usergroup.ui

import app.calendar4.makeShortSnackbar
import app.calendar4.makeSnackbar
import app.contracts.sharedViewModelNoArgs
import app.usos.model.AddUserGroupModel
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.updateCustomGroup

class UpdateCustomGroupJob(
    private val form: AddUserGroupModel,
    private val groupId: String,
    private val groupName: String,
    private val fragment: AddUserGroupFragment
) {
    suspend fun run() {
        runCatching {
            // Selections are passed the same way as when creating a group, with primary and exam
            // groups merged into one list.
            updateCustomGroup(
                groupId,
                groupName,
                form.selectedPrimaryGroups.toList() + form.selectedExamGroups,
                form.selectedCustomGroups.toList(),
                form.selectedUserModels.keys.toList(),
                form.selectedEmails.toList()
            )
        }.onSuccess {
            with (fragment) {
                sharedViewModelNoArgs(GroupsUserListViewModel::class).refresh()
                makeSnackbar(
                        binding.root,
                        requireContext().getString(R.string.fragment_group_update_success),
                        0
                )
                finishEditing()
            }
        }.onFailure {
            if (it is ApiException) {
                makeShortSnackbar(
                        fragment.binding.root,
                        it.error?.userMessages?.genericMessage?.let {
                            StringUtils.pickDictString(it)
                        } ?: fragment.requireContext().getString(R.string.fragment_group_update_failure)
                )
            } else {
                // Rethrowing lets non-API errors, cancellation included, reach the caller instead
                // of being swallowed by runCatching.
                throw it
            }
        }
    }
}
