/*
 * Converts a Survey entity into a serializable, timestamped SurveyModel tree of group, question
 * and answer models. The nested mapper builds the whole tree in one expression: it copies each
 * Polish and English name pair into a LocalizedName, turns the survey type string into a number
 * and stamps the result with the current clock time. The companion exposes one shared mapper
 * instance.
 */
package app.survey2

import app.contracts.Timestamped
import app.model.academic.LocalizedName
import app.model.academic.UserModel
import time.Clock
import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.surveys.Survey

/**
 * surveyType holds the code chosen by the mapper: "course" gives 2, "general" gives 3, and any
 * other or null string gives 1.
 */
data class SurveyModel(
    val id: String? = null,
    val group: GroupModel? = null,
    val name: LocalizedName? = null,
    val surveyType: Int = 0,
    val canIFillOut: Boolean = false,
    val didIFillOut: Boolean = false,
    val facultyName: LocalizedName? = null,
    val facultyId: String? = null,
    val lecturer: UserModel? = null,
    val questions: List<QuestionModel>? = null,
    val canBeCommented: Boolean = false,
    val headline_html: String? = null,
    val hasFinalComment: Boolean = false,
    override var lastUpdateTimestampMs: Long = 0
): Serializable, Timestamped {

    /**
     * Holds no state, so the single companion instance can be shared by every caller.
     */
    class SurveyModelMapper {
        /**
         * A null name, faculty or display text still yields a non-null LocalizedName with null
         * parts. A null group or lecturer stays null, and null question or answer lists become
         * empty lists. Clock.now() is read once per call, so each result records when it was
         * mapped.
         */
        fun fromSurvey(survey: Survey) =
                SurveyModel(
                    id = survey.id,
                    group = survey.group?.let {
                        // Pulled out once so that the pl and en safe calls below read from the
                        // same nested objects.
                        val classType = it.classType
                        val courseName = it.courseName
                        GroupModel(
                            termId = it.termId,
                            courseId = it.courseId,
                            groupNumber = it.groupNumber,
                            classType = LocalizedName(classType?.pl, classType?.en),
                            courseName = LocalizedName(courseName?.pl, courseName?.en),
                            courseUnitId = it.courseUnitId
                        )
                    },
                    name = LocalizedName(survey.name?.pl, survey.name?.en),
                    surveyType = when (survey.surveyType) {
                        "course" -> 2
                        "general" -> 3
                        else -> 1
                    },
                    canIFillOut = survey.canIFillOut,
                    didIFillOut = survey.didIFillOut,
                    facultyName = LocalizedName(survey.faculty?.name?.pl, survey.faculty?.name?.en),
                    facultyId = survey.faculty?.id,
                    lecturer = survey.lecturer?.let { UserModel.factory.fromUser(it) },
                    questions = (survey.questions ?: emptyList())
                        .map {
                            // The source level is a string parsed with toInt, so "3" becomes 3 and
                            // a missing level becomes 0, while a non-numeric level throws
                            // NumberFormatException and aborts the whole mapping. A missing
                            // comment length becomes 0.
                            QuestionModel(
                                id = it.id,
                                text = LocalizedName(it.displayText?.pl, it.displayText?.en),
                                answers = (it.possibleAnswers ?: emptyList())
                                    .map {
                                        // Answers keep the order of possibleAnswers, and only the
                                        // id and the two display-text languages are copied.
                                        AnswerModel(
                                            id = it.id,
                                            text = LocalizedName(
                                                it.displayText?.pl,
                                                it.displayText?.en
                                            )
                                        )
                                    },
                                number = it.number,
                                level = (it.level ?: "0").toInt(),
                                allowComment = it.allowComment,
                                maxCommentLength = it.commentLength ?: 0
                            )
                        },
                    lastUpdateTimestampMs = Clock.now(),
                    headline_html = survey.headline_html,
                    hasFinalComment = survey.hasFinalComment
                )
    }

    companion object {
        /**
         * Shared entry point, called as SurveyModel.mapper.fromSurvey(survey).
         */
        val mapper: SurveyModelMapper = SurveyModelMapper()
    }
}
