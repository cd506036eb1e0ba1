/*
 * Sends a new custom group to the server, built from the form's selections and the given name. On
 * success it refreshes the shared group list, shows a confirmation and replaces the current screen
 * with a fresh AddUserGroupFragment opened on the returned group id. An ApiException becomes a
 * short snackbar with the server's message, or a fixed failure text when none is given. Any other
 * failure is rethrown to the caller of run.
 */
package usergroup.ui

import androidx.core.os.bundleOf
import app.calendar4.makeShortSnackbar
import app.calendar4.makeSnackbar
import app.calendar4.showFragment
import app.contracts.sharedViewModelNoArgs
import app.usos.model.AddUserGroupModel
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.createCustomGroup

class CreateCustomGroupJob(
    private val form: AddUserGroupModel,
    private val groupName: String,
    private val fragment: AddUserGroupFragment
) {
    suspend fun run() {
        runCatching {
            // Primary and exam groups are merged into one list, and the selected users are sent as
            // the keys of selectedUserModels.
            createCustomGroup(
                    groupName,
                    form.selectedPrimaryGroups.toList() + form.selectedExamGroups,
                    form.selectedCustomGroups.toList(),
                    form.selectedUserModels.keys.toList(),
                    form.selectedEmails.toList()
            )
        }.onSuccess { res ->
            with (fragment) {
                sharedViewModelNoArgs(GroupsUserListViewModel::class).refresh()
                makeSnackbar(
                    binding.root,
                    requireContext().getString(R.string.fragment_group_create_success),
                    0
                )
                with (AddUserGroupFragment()) {
                    arguments = bundleOf("USER_GROUP_ID" to res.customGroupId)
                    // The current screen is popped before the new fragment is shown, so going back
                    // does not return to the finished creation form.
                    fragment.parentFragmentManager.popBackStack()
                    showFragment(this, fragment.requireActivity().supportFragmentManager)
                }
            }
        }.onFailure {
            if (it is ApiException) {
                makeShortSnackbar(
                    fragment.binding.root,
                    it.error?.userMessages?.genericMessage?.let {
                        StringUtils.pickDictString(it)
                    } ?: fragment.requireContext().getString(R.string.fragment_group_create_failure)
                )
            } else {
                throw it
            }
        }
    }
}
