package pl.edu.velvaro.mobilny.base

import androidx.lifecycle.Observer
import app.contracts.Timestamped

/** Binds each model the view model posts. */
class ModelDataObserver<VM : UsosViewModel<M>, M : Timestamped>(private val fragment: UsosFragment<VM, M>) :
    Observer<M?> {
    override fun onChanged(value: M?) = UsosFragment.onModelLoaded(fragment, value)
}

/** Shows a failed model load, unless the fragment handles it itself. */
class LoadErrorObserver<VM : UsosViewModel<M>, M : Timestamped>(private val fragment: UsosFragment<VM, M>) :
    Observer<Exception?> {
    override fun onChanged(value: Exception?) {
        if (value == null || !fragment.onErrorHandled(value)) UsosFragment.onLoadError(fragment, value)
    }
}

/** Passes other data the view model posts to the fragment. */
class ObjectDataObserver<VM : UsosViewModel<M>, M : Timestamped>(private val fragment: UsosFragment<VM, M>) :
    Observer<Any?> {
    override fun onChanged(value: Any?) {
        if (value != null) fragment.onDataChanged(value)
    }
}

/** Ends the refresh indicator and shows a failed refresh. */
class RefreshErrorObserver<VM : UsosViewModel<M>, M : Timestamped>(private val fragment: UsosFragment<VM, M>) :
    Observer<Exception?> {
    override fun onChanged(value: Exception?) {
        if (value != null) {
            fragment.setRefreshing(false)
            if (!fragment.onErrorHandled(value)) UsosFragment.onLoadError(fragment, value)
        }
    }
}
