/*
 * Stores the substantiation at the chosen index in the fragment's view model; an index outside the
 * list, such as -1, stores null.
 */
package app.employee.meetings

import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

class SubstantiationSelector(
    private val fragment: AddParticipantFragment,
    private val substantiations: List<Substantiation>
) : (Int) -> Unit by {
    fragment.viewModel.substantiation = substantiations.getOrNull(it)
}
