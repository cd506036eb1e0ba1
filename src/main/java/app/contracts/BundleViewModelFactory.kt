package app.contracts

import android.os.Bundle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * A [ViewModelProvider.Factory] that creates [ViewModel]s given their class type and a [Bundle] given to the
 * constructor. The [ViewModel] classes that want to be created by this factory have to
 * define a secondary constructor that takes an *arguments [Bundle]*\*. It should be like this:
 * ```
 * class SomeViewModel : ViewModel {
 *   constructor(arguments: Bundle): super()
 * }
 * ```
 *
 * \* If the [ViewModel] class does not define a secondary constructor that takes an
 * arguments [Bundle], an [NoSuchMethodException] will be thrown when attempting
 * to create it via reflections, hence the [sharedViewModel] won't work.
 *
 * @param arguments Arguments that will be passed to [ViewModel]'s secondary constructor.
 */
class BundleViewModelFactory(private val arguments: Bundle) : ViewModelProvider.Factory {

  /**
   * Requires a public constructor taking only a Bundle; otherwise getConstructor throws
   * NoSuchMethodException.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    val viewModelConstructor = modelClass.getConstructor(Bundle::class.java)
    // The same Bundle instance is passed to every model this factory creates.
    return viewModelConstructor.newInstance(arguments)
  }
}
