/*
 * Keeps every model of this kind in one keyed collection stored in FileCache under cacheKey,
 * reading and writing the entry chosen by modelKey.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.prefs.FileCache
import app.contracts.ModelMap
import app.contracts.Timestamped
import kotlin.reflect.KClass

abstract class GenericCollectionCachedViewModel<K, M : Timestamped, C : ModelMap<K, M>>(
    arguments: Bundle,
    val cacheClass: KClass<C>
) : UsosViewModel<M>(arguments) {

    val cacheEnabled = true

    override fun loadCachedModel(): M? {
        @Suppress("UNCHECKED_CAST")
        val cache = FileCache.loadFile(cacheKey) as C?
        return cache?.get(modelKey)
    }

    @Suppress("UNCHECKED_CAST")
    override fun saveModel(model: M) {
        // With nothing stored yet, an empty collection is created reflectively from cacheClass,
        // which therefore needs a no-argument constructor; the whole collection is then saved
        // back.
        val cache = FileCache.loadFile(cacheKey) as C? ?: cacheClass.java.newInstance()
        cache[modelKey] = model
        FileCache.saveFile(cacheKey, cache)
    }

    override val isPersistent get() = cacheEnabled

    abstract val modelKey: K
}
