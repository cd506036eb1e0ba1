/*
 * Loads the full content of one survey, including its questions, dates, group and lecturer, into a
 * SurveyModel through SurveyModel.mapper, in a cached view model keyed by the survey ID.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import app.survey2.SurveyModel
import app.survey2.SurveyScreenConfig

internal class SurveyViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, SurveyModel, SurveyScreenConfig>(
	arguments,
	SurveyScreenConfig::class,
) {

    /**
     * Read from the arguments on each access; !! throws if SURVEY_ID is missing.
     */
    override val modelKey: String
        get() = arguments.getString("SURVEY_ID")!!

    override suspend fun createModel(): SurveyModel {
        return SurveyModel.mapper.fromSurvey(
            getSurvey(
                arguments.getString("SURVEY_ID")!!,
                listOf(
                    "id", "name", "headline_html",
                    "can_i_fill_out", "did_i_fill_out",
                    "questions", "start_date", "end_date",
                    "group[group_number|course_name|course_unit_id|course_id|term_id|class_type]",
                    "lecturer[id|first_name|last_name|email|has_email|titles|photo_urls[200x200]]",
                    "survey_type", "faculty", "has_final_comment",
                )
            )
        )
    }

    /**
     * The same collection name for every survey; only modelKey differs between instances.
     */
    override val cacheKey: String get() = SurveyScreenConfig.collectionName

}
