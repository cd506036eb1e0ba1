package app.contracts

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import kotlin.reflect.KClass

/**
 * Implementation of [Lazy] for creating models
 * shared among [Fragment]s.
 *
 * @param viewModelClass KClass of model to be created
 * @param storeProducer Lambda producing [ViewModelStore] to which the model is bound
 * @param argumentsSource Lambda producing [Bundle] passed to the model on initialization
 * @param factoryProducer Lambda generating factory for the model passing the created bundle
 */

class LazyViewModel<VM : ViewModel>(
  private val viewModelClass: KClass<VM>,
  private val storeProducer: () -> ViewModelStore,
  private val argumentsSource: () -> Bundle,
  private val factoryProducer: (Bundle) -> BundleViewModelFactory
) : Lazy<VM> {
  private var cachedViewModel: VM? = null

  override val value: VM
    get() {
      // Once created, the instance is kept for the lifetime of this Lazy, even if argumentsSource
      // would later return different arguments.
      var vm = cachedViewModel
      if (vm == null) {
        val args = argumentsSource()
        val factory = factoryProducer(args)
        val store = storeProducer()
        // The key includes the arguments, so the same class with different arguments gets a
        // separate instance in the store.
        val key = keyBuilder.buildKey(viewModelClass, args)
        vm = ViewModelProvider(store, factory).get(key, viewModelClass.java)
        cachedViewModel = vm
      }
      return vm
    }

  override fun isInitialized() = cachedViewModel != null

  class KeyBuilder {
    /** Generates key of [ViewModel] based on its [kClass] and given [arguments]. */
    fun buildKey(kClass: KClass<*>, arguments: Bundle): String {
      // Keys are sorted so insertion order does not matter; for example {b=2, a=1} gives "(a, 1),
      // (b, 2)". Null values become empty strings, so a null and "" give the same key.
      val argsStr = arguments
        .keySet()
        .sorted()
        .map { it to arguments.get(it)?.toString().orEmpty() }
        .joinToString()
      // Anonymous or local classes have no qualified name and make this throw.
      return "${"UsosModel:"}${kClass.qualifiedName!!}:$argsStr"
    }
  }

  companion object {
    val keyBuilder = KeyBuilder()
  }
}
