/*
 * Called with a faculty id, copies the current model with that id, publishes the copy and then
 * saves it.
 */
package app.registrations

import pl.edu.velvaro.mobilny.registrations.courses.RegistrationsViewModel

class FacultySwitchFunction(private val viewModel: RegistrationsViewModel) : (Int) -> Unit {
    override fun invoke(newFacultyId: Int) {
        // If no model has been loaded yet, the new id is ignored.
        val model = viewModel.modelData.value ?: return
        model.copy(currentFacultyId = newFacultyId).let { newModel ->
            viewModel.modelData.value = newModel
            viewModel.saveModel(newModel)
        }
    }
}
