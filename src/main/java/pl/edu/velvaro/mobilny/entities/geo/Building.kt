/*
 * Holds one building as read from JSON, with every field defaulting to null so a missing key
 * leaves it unset. Snake_case keys such as postal_address map onto camelCase properties through
 * JsonProperty, and Serializable lets a building be stored with its rooms.
 */
package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import com.fasterxml.jackson.annotation.JsonProperty

data class Building(
        var name: LangDict? = null,
        var id: String? = null,
        var location: Location? = null,
        @JsonProperty("postal_address") var postalAddress: String? = null,
        @JsonProperty("campus_name") var campusName: LangDict? = null,
        @JsonProperty("phone_numbers") var phoneNumbers: List<String>? = null,
        @JsonProperty("related_faculties") var relatedFaculties: List<Unit>? = null,
        @JsonProperty("marker_style") var marker: Map<String, String>? = null,
        @JsonProperty("erp_id") var erpId: String? = null,
        @JsonProperty("all_phone_numbers") var allPhoneNumbers: List<PhoneNumber>? = null,
        var rooms: List<Room>? = null
) : Serializable
