/*
 * Queries API info for the mcards_support flag and wraps it in the model.
 */
package pl.edu.velvaro.mobilny.mobywatel

import android.os.Bundle
import cards.MObywatelModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUsosApiInfo

class MObywatelViewModel(arguments: Bundle) : UsosViewModel<MObywatelModel>(arguments) {
    private val persistent = true

    override suspend fun createModel(): MObywatelModel {
        // Any failure becomes null, so support defaults to false and the mCard entry stays hidden.
        val apisrv = runCatching {
            getUsosApiInfo(listOf("mcards_support"))
        }.getOrNull()

        return MObywatelModel(apisrv?.mcardsSupport ?: false)
    }

    override val isPersistent get() = persistent
}
