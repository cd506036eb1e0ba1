/*
 * Handles a picked search result. A student or employee result's user model is stored in the view
 * model's selected users, keyed by user id. The updated model is then republished and saved, the
 * filter text is cleared and the dialog is dismissed. Any other result kind is ignored and leaves
 * the dialog open.
 */
package usergroup.ui

import app.model.academic.UserModel
import app.usos.model.AddUserGroupModel
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserGroupViewModel
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment
import search.EmployeeSearchResult
import search.SearchResult
import search.StudentSearchResult

class OnUserSelectedFunction(private val addUserGroup: AddUserToGroupDialogFragment) :
    Function1<SearchResult<*>, Unit> {

    override operator fun invoke(
        searchResult:
        SearchResult<*>
    ) {
        val userModel = when (searchResult) {
            is StudentSearchResult -> searchResult.model
            is EmployeeSearchResult -> searchResult.model
            else -> null
        }

        if (userModel != null) {
            (addUserGroup.viewModel as AddUserGroupViewModel).run {
                modelData.value
                    ?.let {
                        val groupModel = it as AddUserGroupModel
                        // A user without an id is not added, but the model is still republished
                        // and saved.
                        userModel.userId?.let { id ->
                            groupModel.
                            selectedUserModels[id] = userModel
                        }
                        modelData.value = groupModel
                        saveModel(groupModel)
                    }

                filterText = ""
            }
            addUserGroup.dismiss()
        }
    }
}
