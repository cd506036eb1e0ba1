/*
 * Case category whose id, name and description are Jackson-bound ApiField wrappers defaulting to
 * ApiField.EMPTY; public properties delegate to them.
 */
package pl.edu.velvaro.mobilny.entities.mailclient

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.simpleSelector

import com.fasterxml.jackson.annotation.JsonProperty

data class CaseCategory(
    @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("name") private val apiName: ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("description") private val apiDescription: ApiField<LangDict> = ApiField.EMPTY
) : Serializable {
    /**
     * Reads go through ApiField's delegate getter, so callers never see the private wrapper.
     */
    val id by apiId
    val name by apiName
    val description by apiDescription

    /**
     * Selectors share the public names but target the private wrappers, so their value type is
     * ApiField, not the delegated value.
     */
    companion object : Selectable<CaseCategory> {
        val id: Selector.SimpleSelector<CaseCategory, ApiField<String>> = simpleSelector(CaseCategory::apiId)
        val name: Selector.SimpleSelector<CaseCategory, ApiField<LangDict>> = simpleSelector(CaseCategory::apiName)
        val description: Selector.SimpleSelector<CaseCategory, ApiField<LangDict>> = simpleSelector(CaseCategory::apiDescription)
    }
}
