/*
 * Runs a load block, posting its result to objectData or its failure to refreshErrorData.
 */
package app.contracts

import pl.edu.velvaro.mobilny.base.UsosViewModel

suspend fun <M : Timestamped> UsosViewModel<M>.launchModelLoad(
  block: suspend () -> M
) {
  val result = kotlin.runCatching { block() }
  result.onSuccess { objectData.postValue(it) }
  result.onFailure { refreshErrorData.postValue(it as? Exception) }
}
