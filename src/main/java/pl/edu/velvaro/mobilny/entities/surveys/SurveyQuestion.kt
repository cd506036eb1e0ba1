package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import u1.w_2

/**
 * commentLength stays null when absent, unlike allowComment, which becomes false. A missing
 * possibleAnswers list is null, not empty.
 */
data class SurveyQuestion(
    @w_2("display_text_html") val displayText: LangDict? = null,
    @w_2("possible_answers") val possibleAnswers: List<SurveyAnswer>? = null,
    val id: String? = null,
    val level: String? = null,
    val number: String? = null,
    @w_2("allow_comment") val allowComment: Boolean = false,
    @w_2("comment_length") val commentLength: Int? = null
) : Serializable
