package app.contracts

/**
 * Helper class letting to conveniently receive model from [ModelMap] by String.
 *
 * @see ModelMap
 */
abstract class StringKeyedModelMap<V : Timestamped> : ModelMap<String, V>() {
  /**
   * These overrides narrow the key type to String, so lookups with a non-String key do not
   * compile.
   */
  override operator fun get(key: String): V? = super.get(key)
  override fun remove(key: String): V? = super.remove(key)
  override fun containsKey(key: String): Boolean = super.containsKey(key)
}
