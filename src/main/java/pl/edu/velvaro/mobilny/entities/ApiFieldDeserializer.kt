/*
 * Jackson deserializer that wraps each JSON value in an ApiField. Jackson first calls
 * createContextual, which builds a per-property instance holding the first type argument, e.g.
 * List<X> for ApiField<List<X>>. deserialize then reads the value as that type, and getNullValue
 * turns an explicit JSON null into an ApiField that has a null value.
 */
package pl.edu.velvaro.mobilny.entities

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.BeanProperty
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.JavaType
import com.fasterxml.jackson.databind.JsonDeserializer
import com.fasterxml.jackson.databind.deser.ContextualDeserializer
import com.fasterxml.jackson.databind.util.AccessPattern
import java.io.IOException
import kotlin.jvm.JvmOverloads

class ApiFieldDeserializer @JvmOverloads constructor(
        private val valueType: JavaType? = null
) : JsonDeserializer<ApiField<*>>(), ContextualDeserializer {

    @Throws(IOException::class)
    override fun deserialize(p: JsonParser, ctxt: DeserializationContext?): ApiField<*> {
        // Only the no-argument instance, or one built for a property that has no type argument,
        // has no type; reading with it fails here.
        val type = valueType ?: error("valueType cannot be null")
        return ApiField<Any>(ctxt?.readValue(p, type))
    }

    override fun getNullValue(ctxt: DeserializationContext?): ApiField<*> = ApiField<Nothing>(null)

    /**
     * DYNAMIC makes Jackson call getNullValue for every null rather than reuse one cached value.
     */
    override fun getNullAccessPattern(): AccessPattern = AccessPattern.DYNAMIC

    override fun createContextual(ctxt: DeserializationContext?, property: BeanProperty?): JsonDeserializer<*> =
        ApiFieldDeserializer(property?.type?.containedType(0))

}
