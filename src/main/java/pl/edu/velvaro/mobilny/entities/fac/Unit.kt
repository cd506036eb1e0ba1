package pl.edu.velvaro.mobilny.entities.fac

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.PhotoUrls

import u1.w_2

/**
 * Path holds Unit objects, so a unit nests its ancestors; isPublic defaults to false when absent.
 */
data class Unit(
    var id: String? = null,
    var name: LangDict? = null,
    @w_2("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @w_2("phone_numbers2")
    var phoneNumbers2: List<UnitPhoneNumber>? = null,
    @w_2("postal_address")
    var postalAddress: String? = null,
    @w_2("is_public")
    var isPublic: Boolean = false,
    var path: List<Unit>? = null,
    @w_2("profile_url")
    var webPageUrl: String? = null,
    @w_2("logo_urls")
    var logoUrls: PhotoUrls? = null
) : Serializable
