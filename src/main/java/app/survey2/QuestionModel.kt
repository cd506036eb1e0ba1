/*
 * Serializable survey question: localized text, answer options, level, number and comment rules,
 * off by default.
 */
package app.survey2

import app.model.academic.LocalizedName
import java.io.Serializable

data class QuestionModel(
    val id: String? = null,
    val text: LocalizedName? = null,
    val answers: List<AnswerModel>? = null,
    val level: Int = 0,
    val number: String? = null,
    val allowComment: Boolean = false,
    val maxCommentLength: Int = 0
) : Serializable
