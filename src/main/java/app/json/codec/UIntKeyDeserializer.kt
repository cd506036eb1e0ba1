/*
 * Parses map keys into UInt by letting Jackson's standard key deserializer read them as Long, then
 * range-checking.
 */
package app.json.codec

import com.fasterxml.jackson.core.exc.InputCoercionException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializer

internal object UIntKeyDeserializer : StdKeyDeserializer(6, UInt::class.java, null) {
  override fun deserializeKey(key: String?, ctxt: DeserializationContext): UInt? {
    // Type code 6 has the superclass parse the key as a Long, which can hold every value up to
    // 4294967295.
    val ret = super.deserializeKey(key, ctxt)
    if (ret == null) {
      return null
    }
    val uInt = UnsignedNumbers.toUIntOrNull(ret as Long)
    if (uInt == null) {
      throw InputCoercionException(
        null,
        "Numeric value ($key) out of range of UInt (0 - 4294967295)."
      )
    } else {
      return uInt
    }
  }
}
