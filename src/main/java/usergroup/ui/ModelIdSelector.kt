package usergroup.ui

import app.model.academic.UserModel

/**
 * Selects the last name of a user.
 */
object ModelIdSelector : (UserModel) -> String? {
    override fun invoke(item: UserModel): String? {
        // Yields lastName, so users sharing a last name give equal results.
        return item.lastName
    }
}
