package pl.edu.velvaro.mobilny.registrations.meetings

import app.meetings.CourseMeetingsModel

/**
 * The list filters of the meetings screen; setting one publishes and saves a copy of the model
 * with the new value, so the list is built again. Nothing changes until a model is loaded.
 */
class MeetingsFilters(private val viewModel: MeetingsViewModel) {
    var onlyUpcoming: Boolean
        get() = viewModel.modelData.value?.onlyUpcoming ?: false
        set(value) = update { copy(onlyUpcoming = value) }

    var onlyActive: Boolean
        get() = viewModel.modelData.value?.onlyActive ?: false
        set(value) = update { copy(onlyActive = value) }

    private fun update(change: CourseMeetingsModel.() -> CourseMeetingsModel) {
        val next = viewModel.modelData.value?.change() ?: return
        viewModel.modelData.value = next
        viewModel.saveModel(next)
    }
}

internal val MeetingsFragment.model get() = MeetingsFilters(viewModel)
