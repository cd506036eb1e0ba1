/*
 * Loads a Timestamped model from FileCache or by calling createModel in viewModelScope, and
 * publishes it through modelData, with failures posted to errorData. A persistent view model uses
 * its cached model while it is younger than cacheTimeoutMs; otherwise, unless the API is disabled,
 * it builds a new model, stamps it with the current time, saves it and posts it. invalidateAndLoad
 * deletes the cache file first, and resetAndReload also posts null to empty modelData. updateModel
 * changes the current model in place and saves it again.
 */
package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.contracts.Timestamped
import java.util.Date
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import app.prefs.FileCache
import androidx.lifecycle.viewModelScope

abstract class UsosViewModel<M : Timestamped>(
    val arguments: Bundle
) : ViewModel(), CoroutineScope {

    protected abstract val isPersistent: Boolean
    /**
     * Five minutes, that is 300000 ms.
     */
    protected open val cacheTimeoutMs: Long = 5 * 60 * 1000L
    /**
     * Each instance of one subclass shares a single cache file whatever its arguments; a class
     * without a qualified name uses the empty key.
     */
    protected open val cacheKey: String
        get() = this::class.qualifiedName ?: ""

    val modelData = MutableLiveData<M>()
    val objectData = MutableLiveData<Any>()
    val errorData = MutableLiveData<Exception>()
    val refreshErrorData = MutableLiveData<Exception>()

    override val coroutineContext: CoroutineContext
        get() = viewModelScope.coroutineContext

    fun resetAndReload() {
        modelData.postValue(null)
        invalidateAndLoad()
    }

    /**
     * Deletes the model's cache, and creates a new model.
     */
    fun invalidateAndLoad() {
        FileCache.deleteFile(cacheKey)
        loadModelInto(modelData)
    }

    fun refresh() {
        loadModelInto(modelData)
    }

    protected fun loadModelInto(target: MutableLiveData<M>) {
        // A view model that is not persistent never reads the cache.
        val cachedModel = if (isPersistent) loadCachedModel() else null
        // When the cache is missing or stale and UsosApi.isApiDisabled is true, nothing is posted
        // and no error is reported.
        if (cachedModel != null && !isModelStale(cachedModel)) {
            // Inflates the view with saved data.
            target.postValue(cachedModel)
        } else if (!UsosApi.isApiDisabled) {
            // Create new model from the API.
            viewModelScope.launch {
                try {
                    val inputModel = createModel()
                    // The stamp is the moment of this load, so isModelStale measures age from it.
                    inputModel.lastUpdateTimestampMs = Date().time
                    if (isPersistent) saveModel(inputModel)
                    target.postValue(inputModel)
                    onModelLoaded(inputModel)
                    // Posting null clears an error left by an earlier failed load.
                    errorData.postValue(null)
                } catch (e: Exception) {
                    errorData.postValue(e)
                }
            }
        }
    }

    /** Runs after a model was loaded from the API and posted. */
    protected open fun onModelLoaded(model: M) {}

    /**
     * Does nothing when modelData has no value; with post false the change is only saved. It sets
     * the value directly, so it must run on the main thread.
     */
    fun updateModel(post: Boolean = true, block: M.() -> Unit) {
        modelData.value?.let { model ->
            model.apply(block)
            if (isPersistent) saveModel(model)
            if (post)
                modelData.value = model
        }
    }

    @Throws(IllegalAccessException::class, InstantiationException::class)
    protected abstract suspend fun createModel(): M

    /**
     * With the default timeout, a model stamped six minutes ago gives 360000 > 300000, so it is
     * stale.
     */
    protected open fun isModelStale(cachedModel: M) =
        Date().time - cachedModel.lastUpdateTimestampMs > cacheTimeoutMs

    protected open fun loadCachedModel(): M? =
        FileCache.loadFile(cacheKey) as M?

    open fun saveModel(model: M) {
        FileCache.saveFile(cacheKey, model)
    }

    fun launchTask(task: suspend () -> Unit) {
        viewModelScope.launch {
            // Posts the exception thrown by the task, or null on success; a Throwable that is not
            // an Exception is posted as null.
            errorData.postValue(runCatching { task() }.exceptionOrNull() as? Exception)
        }
    }
}
