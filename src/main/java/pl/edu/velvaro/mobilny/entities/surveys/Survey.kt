package pl.edu.velvaro.mobilny.entities.surveys

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.groups.Group
import pl.edu.velvaro.mobilny.entities.users.User

import u1.w_2

/**
 * Every field has a default, so an instance can be built with none of its values present; a
 * missing flag reads as false and a missing count as zero. The class implements Serializable, so
 * each field type must be serializable too. Fields marked with w_2 take their serialized key from
 * its argument rather than the property name.
 */
data class Survey(
    val lecturer: User? = null,
    val id: String? = null,
    val questions: List<SurveyQuestion>? = null,
    val group: Group? = null,
    val name: LangDict? = null,
    val headline_html: String? = null,
    @w_2("has_final_comment") val hasFinalComment: Boolean = false,
    @w_2("can_be_commented") val canBeCommented: Boolean = false,
    @w_2("survey_type") val surveyType: String? = null,
    @w_2("can_i_fill_out") val canIFillOut: Boolean = false,
    @w_2("did_i_fill_out") val didIFillOut: Boolean = false,
    val faculty: Unit? = null,
    @w_2("filled_out_count") val filledOutCount: Int = 0,
    @w_2("entitled_count") val entitledCount: Int = 0,
    @w_2("can_i_view_results") val canIViewResults: Boolean = false,
    @w_2("why_cant_i_view_results") val whyCantIViewResults: String? = null,
    @w_2("groups_conducted") val groupsConducted: List<Group>? = null,
    @w_2("start_date") val startDate: String? = null,
    @w_2("end_date") val endDate: String? = null
) : Serializable
