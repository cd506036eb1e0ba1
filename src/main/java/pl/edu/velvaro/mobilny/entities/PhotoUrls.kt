package pl.edu.velvaro.mobilny.entities

import u1.w_2
import java.io.Serializable

/**
 * The w_2 values are the serialized keys, since names like 50x50 cannot be Kotlin property names.
 */
data class PhotoUrls(
        @w_2("50x50")
        var photo50x50: String? = null,
        @w_2("100x100")
        var photo100x100: String? = null,
        @w_2("100x125")
        var photo100x125: String? = null,
        @w_2("200x200")
        var photo200x200: String? = null,
        @w_2("250x250")
        var photo250x250: String? = null,
        @w_2("400x500")
        var photo400x500: String? = null,
        var screen: String? = null
) : Serializable
