package app.survey2

import app.contracts.StringKeyedModelMap
import app.prefs.FileCache

/**
 * Cache of the survey screens: each survey by id, and the list of surveys to fill out.
 */
class SurveyScreenConfig : StringKeyedModelMap<SurveyModel>() {
    var model: SurveysListModel? = null

    fun saveSurveysList(list: SurveysListModel) {
        model = list
        FileCache.saveFile(CACHE_KEY, this)
    }

    companion object {
        const val CACHE_KEY = "surveys"
        const val collectionName = CACHE_KEY
    }
}
