/*
 * Holds a Kotlin function and forces it accessible on construction, remembering whether it already
 * was.
 */
package app.json.codec

import kotlin.reflect.KFunction
import kotlin.reflect.jvm.isAccessible

internal class CallableResult<R>(callable: KFunction<R>) : CallableHolder<R>() {
  private val callable: KFunction<R>
  private val prevAccessible: Boolean

  init {
    this.callable = callable
    // Read before the change below, so isAccessible reports the original state, not the current
    // one.
    prevAccessible = this.callable.isAccessible
    if (!prevAccessible) {
      this.callable.isAccessible = true
    }
  }

  override fun isAccessible() = prevAccessible

  override fun callable(): KFunction<R> = callable
}
