/*
 * Callable object that reloads the given participants fragment when invoked, usable wherever a ()
 * -> Unit is expected.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

internal class RefreshParticipantsAction(
    private val fragment: MeetingParticipantsFragment
) : () -> Unit {
    override fun invoke() {
        fragment.reload()
    }
}
