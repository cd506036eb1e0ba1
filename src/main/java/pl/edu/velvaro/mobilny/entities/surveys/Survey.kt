package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field has a default, so an instance can be built with none of its values present; a
 * missing flag reads as false and a missing count as zero. The class implements Serializable, so
 * each field type must be serializable too. Fields marked with JsonProperty take their serialized key from
 * its argument rather than the property name.
 */
data class Survey(
    val lecturer: User? = null,
    val id: String? = null,
    val questions: List<SurveyQuestion>? = null,
    val group: Group? = null,
    val name: LangDict? = null,
    val headline_html: String? = null,
    @JsonProperty("has_final_comment") val hasFinalComment: Boolean = false,
    @JsonProperty("can_be_commented") val canBeCommented: Boolean = false,
    @JsonProperty("survey_type") val surveyType: String? = null,
    @JsonProperty("can_i_fill_out") val canIFillOut: Boolean = false,
    @JsonProperty("did_i_fill_out") val didIFillOut: Boolean = false,
    val faculty: Unit? = null,
    @JsonProperty("filled_out_count") val filledOutCount: Int = 0,
    @JsonProperty("entitled_count") val entitledCount: Int = 0,
    @JsonProperty("can_i_view_results") val canIViewResults: Boolean = false,
    @JsonProperty("why_cant_i_view_results") val whyCantIViewResults: String? = null,
    @JsonProperty("groups_conducted") val groupsConducted: List<Group>? = null,
    @JsonProperty("start_date") val startDate: String? = null,
    @JsonProperty("end_date") val endDate: String? = null
) : Serializable
