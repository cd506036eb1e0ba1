/*
 * Switching the checkbox copies the fragment view model's current model with hideClosedRounds set
 * to the checked state, publishes it and saves it.
 */
package app.registrations

import android.widget.CompoundButton
import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsFragment

internal class CourseCheckedChangeListener(private val mFragment: RegistrationsFragment) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(compoundButton: CompoundButton, isChecked: Boolean) {
        mFragment.viewModel.apply {
            // With no model loaded yet the toggle is ignored: nothing is published or saved.
            val model = modelData.value ?: return
            val updatedModel = model.copy(hideClosedRounds = isChecked)
            modelData.value = updatedModel
            saveModel(updatedModel)
        }
    }
}
