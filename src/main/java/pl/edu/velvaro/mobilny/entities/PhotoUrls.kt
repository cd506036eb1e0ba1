package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * The JsonProperty values are the serialized keys, since names like 50x50 cannot be Kotlin property names.
 */
data class PhotoUrls(
        @JsonProperty("50x50")
        var photo50x50: String? = null,
        @JsonProperty("100x100")
        var photo100x100: String? = null,
        @JsonProperty("100x125")
        var photo100x125: String? = null,
        @JsonProperty("200x200")
        var photo200x200: String? = null,
        @JsonProperty("250x250")
        var photo250x250: String? = null,
        @JsonProperty("400x500")
        var photo400x500: String? = null,
        var screen: String? = null
) : Serializable
