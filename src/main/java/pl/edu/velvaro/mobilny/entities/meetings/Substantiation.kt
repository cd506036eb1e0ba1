/*
 * Models a substantiation that Jackson reads from JSON. Each of the five keys fills a private
 * ApiField that defaults to ApiField.EMPTY when absent, and the public properties read through
 * these by delegation. The companion object supplies one selector per field and a default field
 * set.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Substantiation(
    @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("name") private val apiName: ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("message") private val apiMessage: ApiField<LangDict> = ApiField.EMPTY,
    @JsonProperty("faculty") private val apiFaculty: ApiField<Unit> = ApiField.EMPTY,
    @JsonProperty("type") private val apiType: ApiField<Type> = ApiField.EMPTY
) : Serializable {

    /**
     * Each getter delegates to the matching ApiField, so its value comes from whatever that
     * wrapper holds.
     */
    val id: String by apiId
    val name: LangDict by apiName
    val message: LangDict by apiMessage
    val faculty: Unit by apiFaculty
    val type: Type by apiType

    /**
     * Jackson maps the JSON strings meeting and rejection to these constants.
     */
    enum class Type {
        @JsonProperty("meeting")
        MEETING,

        @JsonProperty("rejection")
        REJECTION
    }

    companion object : Selectable<Substantiation> {
        val id = simpleSelector(Substantiation::apiId)
        val name = simpleSelector(Substantiation::apiName)
        val message = simpleSelector(Substantiation::apiMessage)
        /**
         * This is the only selector built with legacySelector; the other four use simpleSelector.
         */
        val faculty = legacySelector(Substantiation::apiFaculty)
        val type = simpleSelector(Substantiation::apiType)

        /**
         * Only id, name and message are in the defaults; faculty and type are left out.
         */
        override val defaultFields: List<Selector.SimpleSelector<Substantiation, out ApiField<Serializable>>> =
            listOf(id, name, message)
    }
}
