/*
 * Switches the add-participant form between searching for a person from USOS and entering a person
 * by hand, depending on which radio button in the RadioGroup is checked.
 */
package app.employee.meetings

import android.view.View
import android.widget.RadioGroup
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment

class ParticipantSourceListener(private val fragment: AddParticipantFragment) : RadioGroup.OnCheckedChangeListener by RadioGroup.OnCheckedChangeListener({ _, checkedId ->
    when (checkedId) {
        R.id.radioPersonFromUsos -> {
            fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
            fragment.binding.personNotFromUsosGroup.visibility = View.GONE
            fragment.binding.findPersonFromUsosContainer.visibility = View.VISIBLE
        }
        // Manual entry also hides every search-related view, including the results list, the
        // progress bar and the empty-result message.
        R.id.radioPersonNotFromUsos -> {
            fragment.binding.meetingDetailsDataGroup.visibility = View.VISIBLE
            fragment.binding.personNotFromUsosGroup.visibility = View.VISIBLE
            fragment.binding.findPersonFromUsosContainer.visibility = View.GONE
            fragment.binding.searchResultsRecyclerView.visibility = View.GONE
            fragment.binding.progressBar.visibility = View.GONE
            fragment.binding.noParticipantsFoundTextView.visibility = View.GONE
        }
    }
})
