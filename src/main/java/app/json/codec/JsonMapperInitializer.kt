/*
 * Installs the default JsonMapperConfig as a module on each JsonMapper builder passed in.
 */
package app.json.codec

import com.fasterxml.jackson.databind.json.JsonMapper

internal object JsonMapperInitializer : (JsonMapper.Builder) -> Unit {
  override fun invoke(builder: JsonMapper.Builder) {
    builder.addModule(createJsonMapperConfig())
  }
}
