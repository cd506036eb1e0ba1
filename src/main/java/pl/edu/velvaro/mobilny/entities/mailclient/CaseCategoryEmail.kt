/*
 * Models a case-category e-mail record read from the API via Jackson. Each JSON key fills a
 * private ApiField parameter, which defaults to ApiField.EMPTY when the key is absent, and a
 * public read-only property of matching name delegates to it. The companion builds selectors from
 * the private property references.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelector
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector

import com.fasterxml.jackson.annotation.JsonProperty

data class CaseCategoryEmail(
    @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("email") private val apiEmail: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("email_description") private val apiEmailDescription: ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("is_active") private val apiIsActive: ApiField<Boolean> = ApiField.EMPTY,

    @JsonProperty("faculty") private val apiFaculty: ApiField<pl.edu.velvaro.mobilny.entities.fac.Unit> = ApiField.EMPTY,
    @JsonProperty("case_category") private val apiCaseCategory: ApiField<CaseCategory> = ApiField.EMPTY
) : Serializable {
    /**
     * Names repeat in the companion, so CaseCategoryEmail.id is a selector, while an instance's id
     * reads the value through its ApiField delegate.
     */
    val id by apiId
    val email by apiEmail
    val emailDescription by apiEmailDescription
    val isActive by apiIsActive
    val faculty by apiFaculty
    val caseCategory by apiCaseCategory

    // Selectors naming the fields to request from the API
    companion object : Selectable<CaseCategoryEmail> {
        val id = simpleSelector(CaseCategoryEmail::apiId)
        val email = simpleSelector(CaseCategoryEmail::apiEmail)
        val emailDescription = simpleSelector(CaseCategoryEmail::apiEmailDescription)
        val isActive = simpleSelector(CaseCategoryEmail::apiIsActive)

        val faculty = legacySelector(CaseCategoryEmail::apiFaculty)
        /**
         * Only this selector gets a second argument, CaseCategory's companion, unlike the
         * single-argument selectors above.
         */
        val caseCategory = complexSelector(CaseCategoryEmail::apiCaseCategory, CaseCategory)
    }
}
