/*
 * Decides what a click on a registration round does. Only active rounds react. A COURSES-mode
 * round opens a CoursesFragment through the registrations fragment's parent manager, with the
 * round id and selection limit as arguments. An active round in any other mode shows a message
 * instead.
 */
package app.registrations

import androidx.core.os.bundleOf
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationMode
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import pl.edu.velvaro.mobilny.registrations.courses.CoursesFragment
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment
import app.calendar4.addFragment
import app.calendar4.showMessage

class RoundClickHandler(private val fragment: RegistrationsFragment) : (RegistrationRound) -> Unit {
    override fun invoke(round: RegistrationRound) {
        // Rounds that are not ACTIVE reach the empty else branch, so clicking them does nothing.
        when (round.status) {
            RegistrationRoundStatus.ACTIVE -> {
                round.registrationMode.let { registrationMode ->
                    when (registrationMode) {
                        RegistrationMode.COURSES -> {
                            CoursesFragment().apply {
                                // The id and selection limit travel under these two string keys,
                                // so renaming a key changes what the receiving fragment is given.
                                arguments = bundleOf(
                                    "COURSES_FRAGMENT_REGISTRATION_ROUND_ID" to round.id,
                                    "COURSES_FRAGMENT_REGISTRATION_ROUND_LIMIT" to round.selectionLimit
                                )
                            }.let {
                                // The hosting fragment's parent manager is passed, not its own
                                // child manager.
                                addFragment(it, fragment.parentFragmentManager)
                            }
                        }
                        else -> {
                            // Rounds in other modes can only be handled in the web system
                            fragment.requireContext().showMessage(
                                fragment.requireContext().getString(R.string.register_for_courses_round_only_in_usosweb)
                            )
                        }
                    }
                }
            }
            else -> {
            }
        }
    }
}
