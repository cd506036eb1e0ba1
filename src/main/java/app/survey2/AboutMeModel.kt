package app.survey2

import app.contracts.Timestamped
import app.model.academic.TermModel

/**
 * Surveys about the user, grouped by term.
 */
data class AboutMeModel(
    val surveysByTerm: Map<TermModel, List<SurveyMapperHolder>>,
    override var lastUpdateTimestampMs: Long = 0
) : Timestamped
