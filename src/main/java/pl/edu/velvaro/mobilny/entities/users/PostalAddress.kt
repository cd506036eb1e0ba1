/*
 * Holds one postal address: its type, a localized type name read from JSON key type_name, and the
 * address text; every field may be null.
 */
package pl.edu.velvaro.mobilny.entities.users

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class PostalAddress(
        var type: PostalAddressType? = null,

        @JsonProperty("type_name")
        var typeName: LangDict? = null,

        var address: String? = null
) : Serializable
