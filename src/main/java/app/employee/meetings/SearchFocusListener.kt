/*
 * When the search field gains focus, shows the search results and hides the meeting details group;
 * losing focus changes nothing.
 */
package app.employee.meetings

import android.view.View
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment

class SearchFocusListener(private val fragment: AddParticipantFragment) : View.OnFocusChangeListener by View.OnFocusChangeListener({ _, hasFocus ->
    if (hasFocus) {
        fragment.binding.searchResultsRecyclerView.visibility = View.VISIBLE
        fragment.binding.meetingDetailsDataGroup.visibility = View.GONE
    }
})
