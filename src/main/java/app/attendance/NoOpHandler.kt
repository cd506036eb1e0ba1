/*
 * Accepts a UserModel and does nothing, for callers that require a handler.
 */
package app.attendance

import app.model.academic.UserModel

object NoOpHandler : (UserModel) -> Unit {
    override fun invoke(p1: UserModel) {
    }
}
