/*
 * Picks the male or female string resource id from user.isMale.
 */
package app.calendar4

import app.model.academic.UserModel

data class GenderedStringRes(
    val maleStringRes: Int,
    val femaleStringRes: Int,
) {
    fun select(user: UserModel) = if (user.isMale) maleStringRes else femaleStringRes
}
