/*
 * Writes a UByte as a plain JSON number by widening it to Short, so 255 is written as 255, not -1.
 */
package app.json.codec

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal object UByteSerializer : StdSerializer<UByte>(UByte::class.java) {
  override fun serialize(value: UByte?, gen: JsonGenerator, provider: SerializerProvider) {
    gen.writeNumber(value!!.toShort())
  }
}
