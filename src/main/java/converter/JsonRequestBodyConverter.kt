package converter

import ce.f_2
import e2.u_2
import java.io.IOException
import k9.c0_2
import k9.x
import v1.k_2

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
    val gson: u_2
) : f_2<T, c0_2> {

    /**
     * Serializes passed object to JSON and creates [c0_2] object.
     */
    @Throws(IOException::class)
    override fun a(value: T): c0_2 {
        val bytes: ByteArray
        try {
            // The 500 is the buffer's initial size; serialization writes into this pooled buffer
            // rather than straight to a byte array.
            val buffer = d2.c_2(gson.h.d(), 500)
            gson.c(gson.d(buffer), value)
            // The bytes are copied out before the block below goes back to the recycler, which may
            // hand it to another user.
            bytes = buffer.Q()
            // Releases the buffer's current block.
            buffer.P()
            val recycler = buffer.c
            if (recycler != null) {
                val block = buffer.h
                if (block != null) {
                    recycler.c(2, block)
                    // Clearing the reference means this buffer cannot return the same block to the
                    // recycler twice.
                    buffer.h = null
                }
            }
        } catch (e: k_2) {
            // This exception is rethrown unchanged; any other IOException is passed through
            // e2.k_2.g first.
            throw e
        } catch (e: IOException) {
            throw e2.k_2.g(e)
        }

        val length = bytes.size
        // Validates the byte range before wrapping it in a request body.
        l9.b_2.c(bytes.size, 0, length)
        return c0_2(JSON_MEDIA_TYPE, length, bytes, 0)
    }

    companion object {

        /**
         * Provided JSON media type.
         */
        @JvmField
        val JSON_MEDIA_TYPE: x = x.d.a("application/json; charset=UTF-8")
    }
}
