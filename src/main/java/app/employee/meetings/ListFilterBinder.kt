/*
 * Binds one filter view so that it is selected when the model's current filter equals its
 * ListType. It also gets a click listener that carries that filter.
 */
package app.employee.meetings

import android.view.View
import app.ui.common.ActionClickListener
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.entities.meetings.ListType

class ListFilterBinder(
    private val stateFlow: MeetingParticipantsModel,
    private val fragment: MeetingParticipantsFragment
) : Function2<View, ListType, Unit> {
    override fun invoke(
        item: View,
        filter: ListType
    ) {
        // This is set to true or false on every bind, so binding again after the filter changes
        // clears the old selection.
        item.isSelected = stateFlow.filter == filter
        item.setOnClickListener(ActionClickListener(fragment, filter, 4))
    }
}
