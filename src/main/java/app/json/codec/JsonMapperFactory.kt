/*
 * Builds a Jackson ObjectMapper whose module is a JsonMapperConfig taken from a builder left at
 * its defaults, plus small type and bit helpers.
 */
package app.json.codec

import classinfo.isKotlinClass
import com.fasterxml.jackson.databind.ObjectMapper
import java.util.BitSet
import kotlin.jvm.JvmInline

internal fun isInlineClass(type: Class<*>) =
  type.annotations.any { it is JvmInline } && isKotlinClass(type)

internal fun createJsonMapperBuilder(): ObjectMapper {
  return jsonMapper(JsonMapperInitializer)
}

internal fun createJsonMapperConfig(): JsonMapperConfig {
  val builder = JsonMapperConfig.Builder()
  // EmptyConfigurer changes nothing, so each feature flag read below reflects the builder's
  // default state.
  EmptyConfigurer(builder)
  return JsonMapperConfig(
    bufferRecyclerPoolSize = 512,
    serializeNullCollectionsAsEmpty = builder.isFeatureEnabled(ConfigFeature.NullToEmptyCollection),
    serializeNullMapsAsEmpty = builder.isFeatureEnabled(ConfigFeature.NullToEmptyMap),
    serializeNullAsDefault = builder.isFeatureEnabled(ConfigFeature.NullIsSameAsDefault),
    cache = if (builder.isFeatureEnabled(ConfigFeature.SingletonSupport)) {
      DataLookupLevel.CANONICALIZE
    } else {
      DataLookupLevel.DISABLED
    },
    disallowNulls = builder.isFeatureEnabled(ConfigFeature.StrictNullChecks)
  )
}

// Sets one bit of the result for each set bit of this value.
internal fun Int.toBitSet(): BitSet {
  var value = this
  val bitSet = BitSet(Int.SIZE_BITS)
  var justAdve = 0
  // For 5 (binary 101) this sets bits 0 and 2 and stops after three passes. A negative value also
  // ends, because ushr shifts in zeros; -1 sets all 32 bits.
  while (value != 0) {
    if (value % 2 != 0) {
      bitSet.set(justAdve)
    }
    ++justAdve
    value = value ushr 1
  }
  return bitSet
}
