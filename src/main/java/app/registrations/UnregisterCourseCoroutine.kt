/*
 * Suspending routine that unregisters a course within the fragment's registration round, resets
 * and reloads the shared cart view model, and reports the outcome in a snackbar. Any exception
 * thrown along the way shows the failure message instead, and the fragment reloads in every case.
 */
package app.registrations

import androidx.core.widget.NestedScrollView
import app.calendar4.AppUiUtils
import app.contracts.sharedViewModelNoArgs
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails
import pl.edu.velvaro.mobilny.registrations.courses.CartViewModel
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.usosapi.registrationCoursesUnregister

suspend fun unregisterCourse(
    fragment: CoursesFragment,
    courseRegistration: CourseRegistrationDetails
) {
    try {
        try {
            // A missing round id argument makes this cast throw, so the failure snackbar shows
            // before any request is sent.
            val roundId = fragment.arguments?.get(
                "COURSES_FRAGMENT_REGISTRATION_ROUND_ID"
            ) as String
            // A null course id or term id throws here and also ends in the failure branch.
            val courseId = courseRegistration.course?.id!!
            val termId = courseRegistration.termId!!
            registrationCoursesUnregister(roundId, courseId, termId)
            // Reached only after the unregister call returns without throwing.
            fragment.sharedViewModelNoArgs(CartViewModel::class).resetAndReload()
            AppUiUtils.makeSnackbar(
                fragment.coursesBinding.scrollView as NestedScrollView,
                fragment.getString(R.string.register_for_courses_unregister_successful),
                0
            )
        } catch (e: Exception) {
            AppUiUtils.makeSnackbar(
                fragment.coursesBinding.scrollView as NestedScrollView,
                fragment.getString(R.string.register_for_courses_unregister_unsuccessful),
                0
            )
        }
    } finally {
        // Sits in finally, so it runs after success, after failure, and even when showing the
        // failure snackbar throws.
        fragment.reload()
    }
}
