package app.contracts

import java.io.Serializable

/**
 * A [MutableMap] implementation that is [Serializable] when [K]
 * and [V] are.
 */
abstract class ModelMap<K, V : Timestamped>(
  private val map: MutableMap<K, V> = HashMap()
) : MutableMap<K, V> by map, Serializable
