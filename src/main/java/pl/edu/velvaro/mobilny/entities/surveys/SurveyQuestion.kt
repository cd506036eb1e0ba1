/*
 * One survey question with its answer options; every field has a default, so absent keys leave
 * nulls and allowComment false.
 */
package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * commentLength stays nullable, so a missing value differs from zero.
 */
data class SurveyQuestion(
    @JsonProperty("display_text_html") val displayText: LangDict? = null,
    @JsonProperty("possible_answers") val possibleAnswers: List<SurveyAnswer>? = null,
    val id: String? = null,
    val level: String? = null,
    val number: String? = null,
    @JsonProperty("allow_comment") val allowComment: Boolean = false,
    @JsonProperty("comment_length") val commentLength: Int? = null
) : Serializable
