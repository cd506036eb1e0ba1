package usergroup.ui

import app.model.academic.UserModel

/**
 * Selects the first name of a user.
 */
object ModelNameSelector : (UserModel) -> String? {
    override fun invoke(item: UserModel): String? {
        // Yields firstName alone; the last name is never part of it.
        return item.firstName
    }
}
