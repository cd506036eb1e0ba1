/*
 * Runs a block with async on Dispatchers.IO and returns its Deferred result.
 */
package app.async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

fun <T> CoroutineScope.ioAsync(block: suspend CoroutineScope.() -> T) = async(Dispatchers.IO, block = block)
