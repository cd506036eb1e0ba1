/*
 * Models a custom group that Jackson fills from snake_case JSON keys into private ApiField
 * wrappers. Public read-only properties delegate to those wrappers. The companion object
 * implements Selectable and builds one selector per field: simple selectors for id, name and
 * emails, a legacy selector for users, and list selectors for the nested custom and primary
 * groups.
 */
package pl.edu.velvaro.mobilny.entities.csgroups

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.Selectable
import pl.edu.velvaro.mobilny.entities.complexSelectorList
import pl.edu.velvaro.mobilny.entities.legacySelector
import pl.edu.velvaro.mobilny.entities.simpleSelector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Every field defaults to ApiField.EMPTY, so a group can be built with only some fields given.
 */
data class CustomGroup(
    @JsonProperty("id") private val apiId: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("name") private val apiName: ApiField<String> = ApiField.EMPTY,
    @JsonProperty("users") private val apiUsers: ApiField<List<User>> = ApiField.EMPTY,
    @JsonProperty("custom_groups") private val apiCustomGroups: ApiField<List<CustomGroup>> = ApiField.EMPTY,
    @JsonProperty("primary_groups") private val apiPrimaryGroups: ApiField<List<PrimaryGroup>> = ApiField.EMPTY,
    @JsonProperty("emails") private val apiEmails: ApiField<List<String>> = ApiField.EMPTY
) : Serializable {
    // Values are read through the API fields they were loaded into
    val id: String by apiId
    val name: String by apiName
    val users: List<User> by apiUsers
    val customGroups: List<CustomGroup> by apiCustomGroups
    val primaryGroups: List<PrimaryGroup> by apiPrimaryGroups
    val emails: List<String> by apiEmails

    companion object : Selectable<CustomGroup> {
        /**
         * Each selector targets the wrapped ApiField, not the unwrapped property of the same name.
         */
        val id = simpleSelector(CustomGroup::apiId)
        val name = simpleSelector(CustomGroup::apiName)
        val users = legacySelector(CustomGroup::apiUsers)
        /**
         * Passing CustomGroup's own companion lets nested custom groups be selected with these
         * same selectors.
         */
        val customGroups = complexSelectorList(CustomGroup::apiCustomGroups, CustomGroup)
        val primaryGroups = complexSelectorList(CustomGroup::apiPrimaryGroups, PrimaryGroup)
        val emails = simpleSelector(CustomGroup::apiEmails)
    }
}
