/*
 * One entry of a question's possible_answers list; displayText is read from the display_text_html
 * key.
 */
package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict

import com.fasterxml.jackson.annotation.JsonProperty

data class SurveyAnswer(
    @JsonProperty("display_text_html") val displayText: LangDict? = null,
    val id: String? = null,
    val value: String? = null
) : Serializable
