/*
 * Loads the status of one survey for the status screen. It fetches the survey's counts and end
 * date, then the name of the term of its first conducted group, and maps both into a
 * SurveyMapperHolder.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import pl.edu.velvaro.mobilny.usosapi.getTerm
import app.survey2.SurveyMapperHolder

internal class SurveyStatusViewModel(arguments: Bundle) : UsosViewModel<SurveyMapperHolder>(arguments) {

	/**
	 * Read once at construction; !! throws if the SURVEY_ID argument is missing.
	 */
	private val surveyId = arguments.getString("SURVEY_ID")!!

	override suspend fun createModel(): SurveyMapperHolder {
		val survey = getSurvey(
			surveyId,
			listOf(
				"id", "groups_conducted[term_id|course_name|course_id|class_type]",
				"filled_out_count", "entitled_count", "can_i_view_results", "end_date",
			)
		)
		val group = survey.groupsConducted?.firstOrNull()
		// With no group or no term id, term stays null and no second request is made.
		val term = group?.termId?.let { getTerm(it, listOf("name")) }
		return SurveyMapperHolder.map(survey, term)
	}

	/**
	 * Not cached: the status is reloaded every 5 seconds.
	 */
	override val isPersistent = false

}
