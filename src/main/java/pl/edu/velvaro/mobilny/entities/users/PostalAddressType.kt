package pl.edu.velvaro.mobilny.entities.users

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Each constant carries its lowercase API key through JsonProperty rather than its Kotlin
 * name.
 */
enum class PostalAddressType {
    @JsonProperty("primary")
    PRIMARY,
    @JsonProperty("residence")
    RESIDENCE,
    @JsonProperty("correspondence")
    CORRESPONDENCE,
    @JsonProperty("other")
    OTHER,
}
