/*
 * Shows a progress bar, loads a model through the subclass's fetchModel in a lifecycle coroutine,
 * then shows either the content view or a no-internet panel. onCreateView inflates the shared
 * layout and wires both swipe layouts to loadData, and onResume starts a load while no model
 * exists. loadData holds loadMutex around the fetch and setModel, turns API exceptions into a
 * login prompt or snackbars, and ends with updateLoadingState in its finally block. setModel keeps
 * only a non-null model that differs from the current one, then updateViews runs the
 * onModelUpdated hook under updateMutex.
 */
package pl.edu.velvaro.mobilny.fragmentbase

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.contracts.Timestamped
import kotlinx.coroutines.sync.Mutex
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.AppUiUtils

@Deprecated("fragments should use ViewModels and UsosFragment as base class")
abstract class FragmentBase<Model : Timestamped> : Fragment() {
    /* ktlint-disable property-naming */
    protected var rootView: View? = null // Fragment rootView
    protected var contentView: View? = null // Content of fragment displayed after load
    var model: Model? = null
    protected lateinit var progressBar: ProgressBar // At start of the Fragment
    protected lateinit var swipeRefreshLayout: SwipeRefreshLayout // After progress bar when data is loaded
    protected lateinit var noInternetInfo: SwipeRefreshLayout // Shows info to user when data cannot be loaded
    /* ktlint-enable property-naming */

    private val loadMutex = Mutex()
    /**
     * Makes overlapping updateViews calls run onModelUpdated one after another, just as loadMutex
     * does for whole loads.
     */
    private val updateMutex = Mutex()

    /**
     * Final, so subclasses cannot change this; the lateinit views it touches are assigned in
     * onCreateView, which runs before onResume.
     */
    final override fun onResume() {
        super.onResume()
        if (model == null) {
            contentView?.visibility = View.GONE
            noInternetInfo.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
        }
        if (model == null) {
            // The load waits until the lifecycle is at least STARTED and is suspended while the
            // fragment is stopped.
            lifecycleScope.launchWhenStarted {
                loadData()
            }
        }
    }

    suspend fun loadData() {
        loadMutex.lock()
        try {
            // When the API is disabled, setModel(null) shows the response-error snackbar and keeps
            // any earlier model.
            val model = if (!UsosApi.isApiDisabled) fetchModel() else null
            setModel(model)
        } catch (e: ApiAuthenticationException) {
            // Authentication failures lead to the login flow instead of a snackbar, and the model
            // stays unchanged.
            fragmentNeedLogin(context)
        } catch (e: ApiException) {
            when (e) {
                is ApiFailureException ->
                    AppUiUtils.showSnackbar(rootView, R.string.message_response_error, -1)
                is ApiTechnicalBreakException ->
                    AppUiUtils.showSnackbar(rootView, R.string.technical_break, -1)
                else -> {
                    // Other ApiException subtypes show their own message, or the generic error
                    // text when the message is null.
                    val snackbarMessage = e.message ?: getString(R.string.message_response_error)
                    AppUiUtils.makeShortSnackbar(rootView, snackbarMessage)
                }
            }
        } finally {
            // This runs after success and after each caught failure, so the refresh spinners stop
            // and the panels match the model; unlocking afterwards lets a waiting load see that
            // final state.
            updateLoadingState()
            loadMutex.unlock()
        }
    }

    suspend fun updateViews() {
        val model = this.model
        // There is nothing to draw without a model or once the fragment is leaving or not
        // attached.
        if (model == null || isRemoving || isDetached) return
        if (!isAdded) return

        updateMutex.lock()
        try {
            // The model is read once on entry, so a later assignment to model does not change what
            // this call draws.
            onModelUpdated(model)
        } catch (e: Exception) {
            if (e is OutOfMemoryError) {
                AppUiUtils.showSnackbar(contentView, R.string.message_out_of_memory, -1)
            } else throw e
        } finally {
            updateMutex.unlock()
        }
    }

    fun updateLoadingState() {
        // The views are left alone once the fragment is removed, detached or no longer added
        if (isRemoving || isDetached) return
        if (!isAdded) return

        // swipeRefreshLayout starts disabled in onCreateView, so pull-to-refresh on the content
        // becomes possible only after the first load finishes.
        swipeRefreshLayout.isRefreshing = false
        swipeRefreshLayout.isEnabled = true
        noInternetInfo.isRefreshing = false
        noInternetInfo.isEnabled = true

        // For example, if the first load fails, the model is null and the no-internet panel
        // appears, and pulling it retries loadData. A failed later refresh keeps the old model, so
        // the content stays visible.
        if (model == null) {
            progressBar.visibility = View.GONE
            contentView?.visibility = View.GONE
            noInternetInfo.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.GONE
            noInternetInfo.visibility = View.GONE
            contentView?.visibility = View.VISIBLE
        }
    }

    fun setActionBarColor(color: Int) {
        // The host activity must be a MainActivity; the color is applied only when a context and
        // an action bar exist.
        val activity = activity as MainActivity
        val actionBar = activity.supportActionBar
        if (context != null && actionBar != null) {
            actionBar.setBackgroundDrawable(ColorDrawable(color))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, root: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root view is kept across view recreation, and the wiring below is skipped once
        // contentView exists.
        rootView = rootView ?: inflater.inflate(R.layout.fragment_base, root, false)
        val theRootView = rootView!!
        if (contentView == null) {
            progressBar = theRootView.findViewById<ProgressBar>(R.id.progressBar).apply {
                visibility = View.VISIBLE
            }
            noInternetInfo = theRootView.findViewById<View>(R.id.noInternetInfo) as SwipeRefreshLayout
            noInternetInfo.isEnabled = true
            noInternetInfo.isRefreshing = false
            noInternetInfo.setOnRefreshListener { lifecycleScope.launchWhenStarted { loadData() } }
            swipeRefreshLayout = theRootView.findViewById<View>(R.id.layoutSwipeRefresh) as SwipeRefreshLayout
            swipeRefreshLayout.isEnabled = false
            swipeRefreshLayout.isRefreshing = false
            swipeRefreshLayout.setOnRefreshListener { lifecycleScope.launchWhenStarted { loadData() } }
            contentView = createContentView(inflater, swipeRefreshLayout)
            contentView?.visibility = View.GONE
            // A view that already has a parent cannot be added again, so it is added only when
            // createContentView left it unattached.
            if (contentView?.parent == null) {
                swipeRefreshLayout.addView(contentView)
            }
        }
        // The action bar is made transparent each time the view is created.
        setActionBarColor(ContextCompat.getColor(requireContext(), android.R.color.transparent))
        return rootView
    }

    /**
     * This is called from loadData under loadMutex, which handles the ApiException subtypes it
     * throws.
     */
    protected abstract suspend fun fetchModel(): Model

    protected abstract fun createContentView(inflater: LayoutInflater, root: ViewGroup): View?

    protected open fun onModelUpdated(model: Model) {}

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The search action is hidden when the menu contains it.
        menu.findItem(R.id.action_search)?.isVisible = false
    }

    private suspend fun setModel(model: Model?) {
        // The fetched timestamp is copied onto the current model before comparing, so a refresh
        // that returns equal data still records the newer update time without redrawing.
        model?.apply { this@FragmentBase.model?.lastUpdateTimestampMs = model.lastUpdateTimestampMs }
        if (model == null || model == this.model) {
            if (model == null) AppUiUtils.showSnackbar(rootView, R.string.message_response_error, -1)
            return
        }
        this.model = model
        updateViews()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
