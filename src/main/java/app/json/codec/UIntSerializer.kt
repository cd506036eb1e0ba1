/*
 * Writes a UInt as a JSON number by widening it to Long, so values above Int.MAX_VALUE, such as
 * 4294967295, stay positive.
 */
package app.json.codec

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.ser.std.StdSerializer

internal object UIntSerializer : StdSerializer<UInt>(UInt::class.java) {
  override fun serialize(value: UInt?, gen: JsonGenerator, provider: SerializerProvider) {
    gen.writeNumber(value!!.toLong())
  }
}
