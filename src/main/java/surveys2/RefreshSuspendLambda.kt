package surveys2

import pl.edu.velvaro.mobilny.surveys.SurveysAboutMeListViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveys

/**
 * Fills in `progress` of the listed surveys by fetching them in a single batch.
 */
suspend fun SurveysAboutMeListViewModel.loadFilledOutCounts() {
  // Surveys absent from the reply, or returned without a count, keep their previous filled-out
  // count.
  val ids = modelData.value?.surveysByTerm?.values?.flatten()?.mapNotNull { it.id }
    ?: return
  if (ids.isEmpty()) return
  val reps = getSurveys(ids, listOf("filled_out_count"))
  updateModel {
    surveysByTerm.values.flatten().forEach { s ->
      reps[s.id]?.filledOutCount?.let { s.progress = it }
    }
  }
}
