/*
 * Staff card generator that overrides nothing in CardGenerator, so it keeps the base defaults,
 * including isDisabled returning true.
 */
package pl.edu.velvaro.mobilny.eID.generators

import android.content.Context
import android.content.res.Resources
import android.view.View

import pl.edu.velvaro.mobilny.entities.users.User

class EmptyStaffCardGenerator(val view: View, val resources: Resources, val user: User,
                              val context: Context) : CardGenerator() {
}
