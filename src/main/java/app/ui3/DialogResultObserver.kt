package app.ui3

import androidx.lifecycle.Observer
import models.DialogModel
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import app.ui3.r_2
import w7.r0_2

/**
 * Shared callback; the type held in [target] depends on the interface invoked:
 * observer - a [UsosDialogFragment]
 * completion listener - an `r0_2.a_2`
 * critical section - an `r_2`
 */
class DialogResultObserver(private val target: Any) : x3.b_2.a_2<Any?>, d5.d_2<Any?>, Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as UsosDialogFragment
        // A null model leaves the fragment untouched, including its loading state.
        val model = value as DialogModel?
        if (model != null) {
            // Binds only when neither flag q nor E is set and q0() holds; the loading state is
            // still cleared below.
            if (!fragment.q && !fragment.E && fragment.q0()) {
                fragment.bindModel(model)
            }
            fragment.updateLoadingState(false)
        }
    }

    /**
     * The finished task is not inspected; the listener runs on success and failure alike.
     */
    override fun a(task: d5.i_2<Any?>) {
        val listener = target as r0_2.a_2
        listener.a()
    }

    /**
     * Always returns null; only the side effect of i.g() matters.
     */
    override fun b(): Any? {
        val uploader = target as r_2
        uploader.i.g()
        return null
    }
}
