/*
 * Models a group with nested subgroups. Its JSON fields are held in private ApiField wrappers and
 * exposed through delegated read-only properties. The companion builds one selector per field from
 * property references to those wrappers, plus a default selector.
 */
package pl.edu.velvaro.mobilny.entities.prgroups

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.recursiveSelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Each wrapper defaults to ApiField.EMPTY, so keys absent from the JSON still get a wrapper.
 */
data class PrimaryGroup(
    @JsonProperty("id")
    private val apiId: ApiField<String> = ApiField.EMPTY,

    @JsonProperty("name")
    private val apiName: ApiField<LangDict> = ApiField.EMPTY,

    @JsonProperty("subgroups")
    private val apiSubgroups: ApiField<List<PrimaryGroup>> = ApiField.EMPTY,

    @JsonProperty("subgroups_deep")
    private val apiSubgroupsDeep: ApiField<List<PrimaryGroup>> = ApiField.EMPTY
) : Serializable {
    /**
     * Each public property reads its value through its ApiField wrapper by Kotlin property
     * delegation.
     */
    val id by apiId
    val name by apiName
    val subgroups by apiSubgroups
    val subgroupsDeep by apiSubgroupsDeep

    companion object : Selectable<PrimaryGroup> {
        val id = simpleSelector(PrimaryGroup::apiId)
        val name = simpleSelector(PrimaryGroup::apiName)
        /**
         * The subgroup selectors receive the companion itself, so nested groups use these same
         * PrimaryGroup selectors.
         */
        val subgroups = complexSelectorList(PrimaryGroup::apiSubgroups, this)
        val subgroupsDeep = recursiveSelector(PrimaryGroup::apiSubgroupsDeep, this)

        // Declared after the selectors it lists, so they are already initialized
        val default = Selector.RootSelector<PrimaryGroup>(listOf(id, name))
    }
}
