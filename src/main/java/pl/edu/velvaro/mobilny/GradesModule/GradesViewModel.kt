/*
 * Builds the grades model from the USOS API. It fetches the user's course editions first, then
 * grade reports for the terms they cover, plus ECTS points when that feature is enabled. Terms
 * with blank names are dropped, and the rest are ordered by descending orderKey. The model is
 * persisted under GradesModel.CACHE_KEY. A REFRESH_GRADES flag in FileCache forces the model
 * stale, and saving a model clears that flag.
 */
package pl.edu.velvaro.mobilny.GradesModule

import android.os.Bundle
import app.contracts.Timestamped
import app.prefs.FileCache
import grades.GradesModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.getGrades
import pl.edu.velvaro.mobilny.usosapi.getUserCourses
import pl.edu.velvaro.mobilny.usosapi.getUserEctsPoints
import logging.StringUtils

class GradesViewModel(arguments: Bundle) : UsosViewModel<GradesModel>(arguments) {
    private val cacheable: Boolean = true
    override val cacheKey: String = GradesModel.CACHE_KEY

    override suspend fun createModel(): GradesModel {
        val courseEditions = getUserCourses()
        // Requests only the listed fields, with issuer grades nested in sessions; the
        // date-acquisition field is appended only when FeaturesChecker reports it available.
        // Without that field, the last entry reads
        // sessions[number|issuer_grades[value_symbol|...|passes]].
        val grades = getGrades(
            terms = courseEditions.courseEditions?.keys ?: setOf(),
            fields = listOf(
                "id",
                "type_id",
                "type_description",
                "course_unit[id]",
                "sessions" +
                        "[number|issuer_grades" +
                        "[" + (listOf(
                    "value_symbol",
                    "date_modified",
                    "counts_into_average",
                    "modification_author",
                    "comment",
                    "passes",
                ) + FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Grade.DateAcquisition)).joinToString("|") + "]" +
                        "]"
            ),
        )

        // ECTS
        val ectsPoints = if (FeaturesChecker.isEnabled(Feature.ModuleElement.Grades.EctsPoints)) {
            getUserEctsPoints()
        } else {
            mapOf()
        }

        // Terms come from the course editions response, and a null list becomes an empty model
        // rather than an error.
        val terms = courseEditions
            .terms
            ?.filter { StringUtils.trimmed(it.name).isNotEmpty() }
            ?.sortedBy { it.orderKey }
            ?.reversed() ?: listOf()

        return GradesModel(
            terms,
            courseEditions.courseEditions ?: mapOf(),
            grades,
            ectsPoints,
        )
    }

    /**
     * Invalidation from this module can be done externally
     */
    override fun isModelStale(model: GradesModel): Boolean {
        // A missing flag counts as false, so only the base staleness rule applies then.
        val refreshRequested = FileCache.loadCached(FileCache.CacheKey.REFRESH_GRADES) as Boolean? ?: false
        return super.isModelStale(model) || refreshRequested
    }

    override fun saveModel(model: GradesModel) {
        super.saveModel(model)
        // Clearing the flag after each save stops the next staleness check from forcing another
        // reload.
        FileCache.saveCached(FileCache.CacheKey.REFRESH_GRADES, false)
    }

    override val isPersistent: Boolean get() = cacheable
}
