/*
 * Builds the meetings screen model by fetching the employee's meetings and then only the terms
 * they reference. It also lets callers change the loading flag while keeping the loaded data.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import time.Clock
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getEmployeeMeetings
import pl.edu.velvaro.mobilny.usosapi.getTerms
import app.employee.meetings.MeetingsState

class MeetingsViewModel(arguments: Bundle) : UsosViewModel<MeetingsState>(arguments) {
  override val isPersistent = true

  override suspend fun createModel(): MeetingsState {
    val meetings = getEmployeeMeetings()

    // Only the terms referenced by the meetings are fetched
    val termIds = meetings.mapNotNull { it.term?.id }.toList()
    // With no term ids, getTerms is not called and the term list stays empty.
    val terms = if (termIds.isEmpty()) {
      emptyList()
    } else {
      getTerms(termIds).values.toList()
    }

    return MeetingsState(terms, meetings, true, Clock.now())
  }

  fun setLoading(loading: Boolean) {
    // Before the first model is loaded, the call does nothing.
    val currentState = modelData.value ?: return

    modelData.value = currentState.run { MeetingsState(terms, meetings, loading, lastUpdateTimestampMs) }
    saveModel(modelData.value!!)
  }
}
