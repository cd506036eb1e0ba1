package pl.edu.velvaro.mobilny.entities.geo

import java.io.Serializable
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import pl.edu.velvaro.mobilny.entities.phones.PhoneNumber
import u1.w_2

/**
 * Every field is nullable and defaults to null, so any of them may be absent and callers must
 * check before use.
 */
data class Building(
        var name: LangDict? = null,
        var id: String? = null,
        var location: Location? = null,
        @w_2("postal_address") var postalAddress: String? = null,
        @w_2("campus_name") var campusName: LangDict? = null,
        @w_2("phone_numbers") var phoneNumbers: List<String>? = null,
        @w_2("related_faculties") var relatedFaculties: List<Unit>? = null,
        @w_2("marker_style") var marker: Map<String, String>? = null,
        @w_2("erp_id") var erpId: String? = null,
        @w_2("all_phone_numbers") var allPhoneNumbers: List<PhoneNumber>? = null,
        var rooms: List<Room>? = null
) : Serializable
