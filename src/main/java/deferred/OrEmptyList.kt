package deferred

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred

/**
 * A request that was not started (null) gives an already completed empty list.
 */
fun <T> Deferred<List<T>>?.orEmptyList(): Deferred<List<T>> = this ?: CompletableDeferred(emptyList())
