/*
 * Applies the participant picked in the USOS search, read from a bundle, to the add-participant
 * fragment by recording the user id and swapping the search views for the selected person's
 * details.
 */
package app.employee.meetings

import android.os.Bundle
import android.view.View
import app.model.academic.UserModel
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment

class UsosParticipantResultHandler(private val fragment: AddParticipantFragment) : (Bundle) -> Unit by { bundle ->
    val selectedUserModel = bundle.get("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_SELECTED_PARTICIPANT") as UserModel?
    if (selectedUserModel == null) {
        fragment.viewModel.selectedUserId = null
    } else {
        fragment.viewModel.selectedUserId = selectedUserModel.userId
        fragment.binding.searchResultsRecyclerView.visibility = View.GONE
        fragment.binding.searchEditText.visibility = View.GONE
        fragment.binding.selectedPersonDetails.bind(selectedUserModel)
        fragment.binding.selectedPersonDetails.visibility = View.VISIBLE
        fragment.binding.meetingDetailsDataGroup.visibility = View.VISIBLE
    }
}
