package app.ui3

import androidx.lifecycle.Observer
import app.contracts.Timestamped
import pl.edu.velvaro.mobilny.base.UsosDialogFragment

/**
 * Observer of a [UsosDialogFragment]'s model data.
 */
class DialogResultObserver(private val target: Any) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        @Suppress("UNCHECKED_CAST")
        val fragment = target as UsosDialogFragment<*, Timestamped>
        // A null model leaves the fragment untouched, including its loading state.
        val model = value as Timestamped?
        if (model != null) {
            // Binds only while the fragment is added and neither removing nor detached; the
            // loading state is still cleared below.
            if (!fragment.isRemoving && !fragment.isDetached && fragment.isAdded) {
                fragment.bindModel(model)
            }
            fragment.updateLoadingState(false)
        }
    }
}
