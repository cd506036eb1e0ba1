/*
 * Base dialog that wraps a subclass-built content view in a shared loading wrapper and feeds it
 * from a view model obtained through sharedViewModelLazy. onCreateDialog inflates the wrapper,
 * keeps the content hidden behind a progress bar and builds an AlertDialog whose button handlers
 * are installed on show, so allowsDismissal can keep it open. onCreate subscribes result and error
 * observers to the view model, and onStart starts a load when no model is present yet.
 * updateLoadingState then switches between the content and the no-internet view.
 */
package pl.edu.velvaro.mobilny.base

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.contracts.ErrorObserver
import app.contracts.Timestamped
import app.contracts.sharedViewModelLazy
import databinding.WrapperBinding
import kotlin.reflect.KClass
import app.ui3.DialogResultObserver
import pl.edu.aps.mobilny.R

abstract class UsosDialogFragment<VM : UsosViewModel<M>, M : Timestamped>(vmClass: KClass<VM>) : DialogFragment() {

    lateinit var wrapperBinding: WrapperBinding
    lateinit var _context: Context
    lateinit var mainView: View
    open val positiveButtonText: Int = R.string.ok
    val negativeButtonText: Int = R.string.cancel
    var onCancelAction: () -> Unit = {}
    /**
     * Arguments fall back to Bundle.EMPTY so a non-null Bundle is always passed.
     */
    val viewModel: VM by sharedViewModelLazy(vmClass) { arguments ?: Bundle.EMPTY }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun getContext(): Context {
        // Caches the host context on first call and returns it afterwards; if super.getContext()
        // is null at that first call, the !! throws.
        if (!::_context.isInitialized) {
            _context = super.getContext()!!
        }
        return _context
    }

    @SuppressLint("UseRequireInsteadOfGet")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Reassigned on every dialog creation so a recreated dialog uses the current host context,
        // not one cached earlier.
        _context = super.getContext()!!
        val inflater = getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        wrapperBinding = WrapperBinding.inflate(inflater, null, false)

        // Initialize UI elements and add our content view into the wrapper
        wrapperBinding.progressBar.isVisible = true
        wrapperBinding.wrapperSwipeRefresh.isSwipeMessageVisible = false
        listOf(wrapperBinding.noInternetInfo, wrapperBinding.wrapperDisableIfLoading).forEach {
            it.isEnabled = false
            it.isRefreshing = false
        }
        mainView = onCreateMainView(getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, wrapperBinding.wrapperDisableIfLoading, savedInstanceState).apply {
            isVisible = false
        }
        // The wrapper layout is only the container passed in; the view is added here only if the
        // subclass did not attach it itself, avoiding a second parent.
        if (mainView.parent == null)
            wrapperBinding.wrapperDisableIfLoading.addView(mainView)

        // Create the dialog; a button is added only when its text is set
        val dialog = AlertDialog.Builder(getContext()).apply {
            setView(wrapperBinding.root)
            // A zero resource id means no button; negativeButtonText is fixed to cancel, so only a
            // subclass overriding positiveButtonText can drop a button.
            positiveButtonText.takeIf { it != 0 }?.let { setPositiveButton(it, null) }
            negativeButtonText.takeIf { it != 0 }?.let { setNegativeButton(it, null) }
        }.create()
        // Buttons exist only once the dialog is shown; replacing their click listeners stops
        // AlertDialog's automatic dismissal, so the dialog stays open whenever allowsDismissal
        // returns false.
        dialog.setOnShowListener {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setOnClickListener {
                if (allowsDismissal()) {
                    dialog.dismiss()
                    onCancelAction()
                }
            }
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setOnClickListener {
                if (allowsDismissal()) {
                    dialog.cancel()
                    onCancelAction()
                }
            }
            // Runs on each show, after both button listeners are in place.
            this.onSetupComplete()
        }

        return dialog
    }

    abstract fun onCreateMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) : View

    // Shows the no-internet info instead of the content while there is no model yet
    fun updateLoadingState(isLoading: Boolean) {
        // Ignored unless the fragment is added and neither removing nor detached.
        if (!isRemoving && !isDetached && isAdded) {
            wrapperBinding.progressBar.isVisible = false
            // Example: isLoading true with no model hides the content and shows the no-internet
            // info; isLoading true with a model already present keeps the content visible.
            mainView.isVisible = !(isLoading && viewModel.modelData.value == null)
            wrapperBinding.noInternetInfo.isVisible = isLoading && viewModel.modelData.value == null
        }
    }

    abstract fun bindModel(model: M)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel.modelData.observe(this, DialogResultObserver(this))
        viewModel.errorData.observe(this, ErrorObserver(this))
    }

    override fun onStart() {
        super.onStart()

        // Only a missing model triggers a load, so a restarted dialog keeps its data; the
        // observers registered in onCreate receive the resulting modelData and errorData updates.
        if (viewModel.modelData.value == null) {
            mainView.isVisible = false
            wrapperBinding.noInternetInfo.isVisible = false
            wrapperBinding.progressBar.isVisible = true
            viewModel.invalidateAndLoad()
        }
    }

    open fun onSetupComplete() {}

    open fun allowsDismissal() = true
}
