/*
 * Supplies the list of surveys to fill, either fresh from the API or from a file cache holding a
 * survey screen configuration under one key. createModel maps each fetched survey to a
 * SurveyModel. Saving updates the list inside the cached configuration, and loading reads that
 * configuration's model back.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import app.prefs.FileCache
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysToFill
import app.survey2.SurveyModel
import app.survey2.SurveyScreenConfig
import app.survey2.SurveysListModel

class SurveysListViewModel(arguments: Bundle) :
        UsosViewModel<Timestamped>(arguments) {

    override val isPersistent = true
    /**
     * Cache entries stay valid for 3600000 ms, which is one hour.
     */
    override val cacheTimeoutMs: Long
        get() = 3600000L
    override val cacheKey: String
        get() = SurveyScreenConfig.CACHE_KEY

    override suspend fun createModel(): SurveysListModel {
        val surveys1 = getSurveysToFill(
                false,
                listOf(
                        "id",
                        "name",
                        "start_date",
                        "end_date",
                        "can_i_fill_out",
                        "did_i_fill_out",
                        "group[course_name|class_type|course_id]",
                        "faculty",
                        "survey_type",
                        "lecturer[first_name|last_name]"
                )
        )
        return SurveysListModel(surveys1.map(SurveyModel.mapper::fromSurvey).toMutableList())
    }

    override fun loadCachedModel(): Timestamped? {
        // Returns null when nothing is stored under the key, while an object of another type
        // throws on the cast.
        return (FileCache.loadFile(cacheKey) as SurveyScreenConfig?)?.model
    }

    override fun saveModel(model: Timestamped) {
        // Only a SurveysListModel can be saved, and any other Timestamped throws here.
        model as SurveysListModel
        // A missing cache entry is replaced by a fresh instance before storing the list.
        val screenConfig = (FileCache.loadFile(cacheKey) ?: SurveyScreenConfig::class.java.newInstance())
                as SurveyScreenConfig
        screenConfig.saveSurveysList(model)
    }
}
