/*
 * Reply to an access-code request; every field is nullable and defaults to null when the JSON
 * leaves it out.
 */
package pl.edu.velvaro.mobilny.entities.admdocuments

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class RequestAccessCodeResponse(
    var id: String? = null,
    @JsonProperty("email") var email: String? = null,
    var date: String? = null,
) : Serializable
