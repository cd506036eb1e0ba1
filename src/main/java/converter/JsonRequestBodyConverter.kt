package converter

import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.databind.JsonMappingException
import com.fasterxml.jackson.databind.ObjectWriter
import java.io.IOException
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter

/**
 * A converter which serializes passed objects to JSON request bodies.
 *
 * @param T Parameter type of passed object.
 */
class JsonRequestBodyConverter<T>
/**
 * Creates [JsonRequestBodyConverter] object.
 *
 * @param gson Writer used for serialization of passed objects.
 */
(
    /**
     * Writer for JSON objects.
     */
    val gson: ObjectWriter
) : Converter<T, RequestBody> {

    /**
     * Serializes passed object to JSON and creates [RequestBody] object.
     */
    @Throws(IOException::class)
    override fun convert(value: T): RequestBody {
        val bytes: ByteArray
        try {
            bytes = gson.writeValueAsBytes(value)
        } catch (e: JsonProcessingException) {
            // This exception is rethrown unchanged; any other IOException is wrapped in a
            // JsonMappingException first.
            throw e
        } catch (e: IOException) {
            throw JsonMappingException.fromUnexpectedIOE(e)
        }

        val length = bytes.size
        return bytes.toRequestBody(JSON_MEDIA_TYPE, 0, length)
    }

    companion object {

        /**
         * Provided JSON media type.
         */
        @JvmField
        val JSON_MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
    }
}
