/*
 * Describes an organisational unit parsed from JSON, with snake_case keys mapped to mutable
 * properties, and path holding further Unit values of the same shape.
 */
package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Equality is the generated data-class form over all fields, unlike Exam, and profile_url lands in
 * webPageUrl.
 */
data class Unit(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @JsonProperty("phone_numbers2")
    var phoneNumbers2: List<UnitPhoneNumber>? = null,
    @JsonProperty("postal_address")
    var postalAddress: String? = null,
    @JsonProperty("is_public")
    var isPublic: Boolean = false,
    var path: List<Unit>? = null,
    @JsonProperty("profile_url")
    var webPageUrl: String? = null,
    @JsonProperty("logo_urls")
    var logoUrls: PhotoUrls? = null
) : Serializable
