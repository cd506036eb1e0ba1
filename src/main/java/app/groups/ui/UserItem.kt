/*
 * Pairs a user with a localized title picked once at construction from isMale, using the male or
 * female string.
 */
package app.groups.ui

import android.content.Context
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R

class UserItem(val user: UserModel, context: Context) {
    val userTitle: String = if (user.isMale) {
        context.resources.getString(R.string.fragment_student_male)
    } else {
        context.resources.getString(R.string.fragment_student_female)
    }
}
