/*
 * Reads a created group's id from the custom_group_id key.
 */
package pl.edu.velvaro.mobilny.entities.csgroups

import com.fasterxml.jackson.annotation.JsonProperty

data class CustomGroupCreateResponse(
    @JsonProperty("custom_group_id") val customGroupId: String
)
