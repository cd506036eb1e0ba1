package app.survey2

import app.contracts.Timestamped

/**
 * The surveys the user can fill out; mutable so the cached list can be updated in place.
 */
data class SurveysListModel(
    val surveys: MutableList<SurveyModel>,
    override var lastUpdateTimestampMs: Long = 0
) : Timestamped
