/*
 * Builds the model for the screen of surveys about the current user. It fetches those surveys with
 * a fixed field list and resolves the terms of their first conducted groups in one request. It
 * returns the surveys bucketed per term, together with the moment the model was built.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import app.model.academic.LocalizedName
import app.model.academic.TermModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getSurveysAboutMe
import pl.edu.velvaro.mobilny.usosapi.getTerms
import app.survey2.AboutMeModel
import app.survey2.SurveyMapperHolder
import app.survey2.TermOrder
import time.Clock
import java.util.TreeMap

class SurveysAboutMeListViewModel(arguments: Bundle) :
        UsosViewModel<AboutMeModel>(arguments) {

    override val isPersistent = false

    override suspend fun createModel(): AboutMeModel {
        val surveys = getSurveysAboutMe(
                listOf("id",
                       "filled_out_count",
                       "entitled_count",
                       "can_i_view_results",
                       "name",
                       "groups_conducted[course_name|class_type|course_id|term_id]"
            )
        ).orEmpty()

        // Surveys with no group list, or an empty one, are dropped here so that first() below
        // cannot throw, and they end up in no term bucket.
        val lists = surveys.mapNotNull { it.groupsConducted }.filter(List<Any>::isNotEmpty)
        val terms = lists.mapNotNull { it.first().termId }.distinct().run {
            // With no term ids, the terms request is skipped and no buckets are created.
            if (isEmpty()) emptyMap() else getTerms(this)
        }.values.mapNotNull { term ->
            term?.let {
                // A term without an order key gets 0, so it sorts by that value under TermOrder.
                TermModel(it.id, it.name?.let { name -> LocalizedName(name.pl, name.en) },
                     it.orderKey?.toInt()?.toLong() ?: 0)
            }
        }
        // Surveys are grouped by the term of their first conducted group.
        val termsAndSurveys = TreeMap<TermModel, List<SurveyMapperHolder>>(TermOrder)
        for (term in terms) {
            termsAndSurveys[term] = surveys.filter {
                it.groupsConducted?.firstOrNull()?.termId == term.id
            }.map { SurveyMapperHolder.map(it, null) }
        }
        return AboutMeModel(termsAndSurveys, Clock.now())
    }
}
