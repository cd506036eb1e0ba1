package pl.edu.velvaro.mobilny.entities.users

import pl.edu.velvaro.mobilny.entities.LangDict
import annotations.ApiKeyAnnotation
import java.io.Serializable

/**
 * All fields default to null, so an instance can be built with no arguments and filled by
 * assignment.
 */
data class PostalAddress(
        var type: PostalAddressType? = null,

        @ApiKeyAnnotation("type_name")
        var typeName: LangDict? = null,

        var address: String? = null
) : Serializable
