package app.json.codec

// Leaves the builder at its defaults.
internal object EmptyConfigurer : (JsonMapperConfig.Builder) -> Unit {
  /**
   * Passing this keeps every feature reading as its builder default.
   */
  override fun invoke(builder: JsonMapperConfig.Builder) {
  }
}
