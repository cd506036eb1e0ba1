package pl.edu.velvaro.mobilny.entities

import e2.c_2
import e2.g_2
import e2.j_2
import h2.i_2
import java.io.IOException
import kotlin.jvm.JvmOverloads

class ApiFieldDeserializer @JvmOverloads constructor(
        private val valueType: e2.i_2? = null
) : j_2<ApiField<*>>(), i_2 {

    @Throws(IOException::class)
    override fun deserialize(p: v1.j_2, ctxt: g_2?): ApiField<*> {
        // Set only by createContextual; the no-argument instance exists only to be made
        // contextual.
        val type = valueType ?: error("valueType cannot be null")
        // The resolved element type lets nested generic values deserialize to the declared type.
        return ApiField<Any>(ctxt?.V(p, type))
    }

    /**
     * A JSON null means the field was received with value null, not that it is absent.
     */
    override fun getNullValue(ctxt: g_2?): ApiField<*> = ApiField<Nothing>(null)

    /**
     * DYNAMIC makes the null value be asked for each time, not cached.
     */
    override fun getNullAccessPattern(): x2.a_2 = x2.a_2.DYNAMIC

    /**
     * Uses the first type parameter, so the ApiField<X> property yields X.
     */
    override fun createContextual(ctxt: g_2?, property: c_2?): j_2<*> =
        ApiFieldDeserializer(property?.type?.E(0))

}
