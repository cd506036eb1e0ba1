/*
 * Parses map keys into UByte by letting Jackson's standard key deserializer read them as Short,
 * then range-checking the result.
 */
package app.json.codec

import com.fasterxml.jackson.core.exc.InputCoercionException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdKeyDeserializer

internal object UByteKeyDeserializer : StdKeyDeserializer(3, UByte::class.java, null) {
  override fun deserializeKey(key: String?, ctxt: DeserializationContext): UByte? {
    // Type code 3 makes the superclass parse the key as a Short, which the cast below relies on.
    val ret = super.deserializeKey(key, ctxt)
    if (ret == null) {
      return null
    }
    val uByte = UnsignedNumbers.toUByteOrNull(ret as Short)
    // The exception carries no parser, so it reports the raw key text but no input location.
    if (uByte == null) {
      throw InputCoercionException(
        null,
        "Numeric value ($key) out of range of UByte (0 - 255)."
      )
    } else {
      return uByte
    }
  }
}
