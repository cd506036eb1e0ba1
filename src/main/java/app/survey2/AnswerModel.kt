/*
 * Serializable answer option: an id plus localized display text.
 */
package app.survey2

import app.model.academic.LocalizedName
import java.io.Serializable

data class AnswerModel(val id: String? = null,
                       val text: LocalizedName? = null) : Serializable
