/*
 * Toggling the check button copies the current meetings model with onlyActive set to the new
 * checked state. It then publishes the copy to the view model's modelData and passes it to
 * saveModel.
 */
package app.meetings

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsViewModel

class MeetingsCheckListener(
        private val fragment: MeetingsFragment
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val viewModel = fragment.viewModel as MeetingsViewModel
        // When modelData holds null, the let block is skipped, so nothing is published or saved.
        viewModel.modelData.value?.copy(onlyActive = isChecked)?.let { newModel ->
            viewModel.modelData.value = newModel
            viewModel.saveModel(newModel)
        }
    }
}
