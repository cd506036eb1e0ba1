package app.survey2

import app.contracts.Timestamped
import app.model.academic.LangDictModel
import app.model.academic.LocalizedName
import logging.StringUtils
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.surveys.Survey
import time.Clock

/**
 * One survey about the user: the course and class type of its first conducted group, the term
 * name and how many of the entitled students filled it out.
 */
data class SurveyMapperHolder(
    val id: String? = null,
    val name: LocalizedName? = null,
    val courseName: LocalizedName? = null,
    val classType: LocalizedName? = null,
    val classPeriod: String? = null,
    val endDate: String? = null,
    var progress: Int = 0,
    val maxProgress: Int = 0,
    override var lastUpdateTimestampMs: Long = 0
) : Timestamped {

    companion object {
        fun map(survey: Survey, term: Term?): SurveyMapperHolder {
            val group = survey.groupsConducted?.firstOrNull()
            return SurveyMapperHolder(
                id = survey.id,
                name = LangDictModel.create(survey.name),
                courseName = LangDictModel.create(group?.courseName),
                classType = LangDictModel.create(group?.classType),
                classPeriod = term?.name?.let { StringUtils.localizeDict(it) },
                endDate = survey.endDate,
                progress = survey.filledOutCount,
                maxProgress = survey.entitledCount,
                lastUpdateTimestampMs = Clock.now()
            )
        }
    }
}
