/*
 * Reads a JSON number as UInt by converting the parser's long value; a failed conversion raises an
 * input coercion error tied to the parser, quoting the token text.
 */
package app.json.codec

import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.core.exc.InputCoercionException
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.deser.std.StdDeserializer

internal object UIntDeserializer : StdDeserializer<UInt>(UInt::class.java) {
  override fun deserialize(p: JsonParser, ctxt: DeserializationContext): UInt? {
    return UnsignedNumbers.toUIntOrNull(p.longValue) ?: throw InputCoercionException(
      p,
      "Numeric value (${p.text}) out of range of UInt (0 - 4294967295)."
    )
  }
}
