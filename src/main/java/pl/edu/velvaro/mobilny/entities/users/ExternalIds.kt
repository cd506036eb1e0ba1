package pl.edu.velvaro.mobilny.entities.users

import java.io.Serializable
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only pbnId carries a JsonProperty name. The orcid field has no annotation.
 */
data class ExternalIds(
        var orcid: String? = null,
        @JsonProperty("pbn_id") var pbnId: String? = null
) : Serializable
