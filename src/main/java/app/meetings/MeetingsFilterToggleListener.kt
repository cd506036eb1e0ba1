/*
 * Copies the fragment's meeting-dates model with autoAccept set to the inverse of the switch, so
 * unchecking sets it true, then publishes and saves the copy.
 */
package app.meetings

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesViewModel

class MeetingsFilterToggleListener(
    val fragment: MeetingDatesFragment
): CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val model = fragment.viewModel as MeetingDatesViewModel

        val isShowAll = !isChecked

        // If no model is loaded yet, the toggle changes nothing.
        val viewState = model.modelData.value ?: return
        val updated = (viewState as MeetingDatesModel).copy(autoAccept = isShowAll)
        // Publishes the copy, then stores it.
        model.modelData.value = updated
        model.saveModel(updated)
    }

}
