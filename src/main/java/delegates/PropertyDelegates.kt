package delegates

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

object PropertyDelegates {
    /**
     * Delegates to the property [init] returns, asked for on first use, so the property may belong
     * to a view that is created after the delegating object.
     */
    fun <T> lazyHolder(init: () -> KMutableProperty0<T>): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            private val target by lazy(init)

            override fun getValue(thisRef: Any?, property: KProperty<*>): T = target.get()

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = target.set(value)
        }
}
