package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

/**
 * Container for user's answers and optional comment.
 */
data class SurveyUserAnswer (
    val answers : List<String> = emptyList(),
    val comment : String? = null
) : Serializable
