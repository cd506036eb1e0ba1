/*
 * Unregisters the user from one cart course and reports the outcome on a CartFragment. perform
 * reads the registration from the arguments Bundle and calls the unregister request. On success it
 * reloads the shared CartViewModel and then shows a success snackbar. Any exception shows the
 * failure snackbar instead. The fragment's refresh indicator is switched off either way.
 */
package app.registrations

import android.os.Bundle
import app.calendar4.AppUiUtils
import app.contracts.sharedViewModelNoArgs
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CartFragment
import pl.edu.velvaro.mobilny.registrations.courses.CartViewModel
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister

class SignOffAction(
    private val arguments: Bundle,
    private val fragment: CartFragment
) {
    suspend fun perform() {
        // An absent or non-matching argument returns before the try block, so neither snackbar is
        // shown and refreshing is not switched off.
        val registrationDetails = arguments
            .get("CART_ITEM_COURSE_REGISTRATION")
            as CourseRegistrationDetails? ?: return
        try {
            // A null round, course or term id throws at its !! inside the try, so it is reported
            // as an unsuccessful unregister.
            registrationCoursesUnregister(
                registrationDetails.activeRoundId!!,
                registrationDetails.course?.id!!,
                registrationDetails.term?.id!!
            )
            fragment.sharedViewModelNoArgs(CartViewModel::class).resetAndReload()
            AppUiUtils.makeSnackbar(
                fragment.requireView(),
                fragment.getString(R.string.register_for_courses_unregister_successful),
                0
            )
        } catch (exception: Exception) {
            AppUiUtils.makeSnackbar(
                fragment.requireView(),
                fragment.getString(R.string.register_for_courses_unregister_unsuccessful),
                0
            )
        } finally {
            fragment.setRefreshing(false)
        }
    }
}
