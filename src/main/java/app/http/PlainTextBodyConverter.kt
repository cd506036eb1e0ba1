/*
 * Sends any value as a plain-text request body made from its toString() in UTF-8; one shared
 * instance and media type serve every caller.
 */
package app.http

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import retrofit2.Converter

class PlainTextBodyConverter<T> : Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        return RequestBody.create(PLAIN_TEXT_TYPE, value.toString())
    }

    companion object {

        @JvmField
        val INSTANCE = PlainTextBodyConverter<Any>()

        @JvmField
        val PLAIN_TEXT_TYPE: MediaType = "text/plain; charset=UTF-8".toMediaType()
    }
}
