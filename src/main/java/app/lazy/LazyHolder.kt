/*
 * Wraps an untyped delegate: setValue treats it as a Lazy holding a mutable property reference and
 * writes through it, while a bundle callback resets it as Resettable.
 */
package app.lazy

import android.os.Bundle
import bundle.BundleCallback
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty
import state.Resettable

class LazyHolder(val delegate: Any?) : BundleCallback {
    constructor(initializer: () -> Any?) : this(lazy(initializer))

    fun setValue(property: KProperty<*>, value: Any?) {
        ((delegate as Lazy<*>).value as KMutableProperty0<Any?>).set(value)
    }

    override fun onBundle(bundle: Bundle?) {
        (delegate as Resettable).reset()
    }
}
