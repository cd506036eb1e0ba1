package pl.edu.velvaro.mobilny.base

import android.os.Bundle
import app.contracts.EmptyModel

/**
 * View model for fragments that don't load any data.
 */
class UsosMetaViewModel(arguments: Bundle) : UsosViewModel<EmptyModel>(arguments) {

    /**
     * Not persistent, so nothing is ever read from or written to the file cache.
     */
    override val isPersistent = false

    /**
     * Returns a fresh empty model every time.
     */
    override suspend fun createModel() = EmptyModel()
}
