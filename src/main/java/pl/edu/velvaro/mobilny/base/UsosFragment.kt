/*
 * Wraps a subclass's content view in a shared layout with a progress bar, a no-internet panel and
 * a swipe-to-refresh container, and drives it from a shared view model. onCreateView builds that
 * wrapper, inserts the subclass view hidden, and sets the toolbar title and checked navigation
 * item. onViewCreated subscribes four observers to the view model. onStart starts a load when no
 * model is cached or a reload is forced. The companion functions take a loaded model or an error,
 * bind or report it, then switch between the progress, content and offline panels through
 * updateContentVisibility.
 */
package pl.edu.velvaro.mobilny.base

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.annotation.IdRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import callbacks.RetryRefreshCallback
import com.google.android.material.navigation.NavigationView
import com.google.android.material.snackbar.Snackbar
import app.contracts.Timestamped
import app.contracts.sharedViewModelLazy
import databinding.WrapperBinding
import kotlin.reflect.KClass
import app.ui3.RefreshCallback
import pl.edu.aps.mobilny.R
import androidx.appcompat.app.AppCompatActivity
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.ApiTechnicalBreakException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.AppUiUtils

abstract class UsosFragment<VM : UsosViewModel<M>, M : Timestamped>(vmClass: KClass<VM>) : Fragment() {
  /**
   * The lambda supplies the fragment arguments, falling back to Bundle.EMPTY when none were set.
   */
  val viewModel: VM by sharedViewModelLazy(vmClass) { arguments ?: Bundle.EMPTY }
  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException,
   * which is why isViewReady checks isInitialized first.
   */
  lateinit var mainView: View
  lateinit var wrapperBinding: WrapperBinding
  /**
   * Written in onCreateView and by getContext, and never reset to null, so the fragment holds its
   * host context for its whole lifetime.
   */
  private var _context: Context? = null

  open fun isRefreshEnabled(): Boolean = true
  /**
   * A value of 0 leaves the toolbar title untouched; onCreateView checks for it.
   */
  @get:StringRes abstract val titleResId: Int
  open fun shouldForceReload(): Boolean = false

  open fun isSearchVisible(): Boolean = false
  /**
   * A value of 0 skips checking any navigation drawer item.
   */
  @get:IdRes abstract val navigationItemId: Int
  abstract fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
  abstract fun bindModel(model: M)
  open fun onErrorHandled(ex: Exception): Boolean = false

  open fun onDataChanged(data: Any) { }

  override fun onStart() {
    super.onStart()
    // With nothing cached or a forced reload, only the progress bar is shown until a result
    // arrives.
    if (viewModel.modelData.value == null || shouldForceReload()) {
      mainView.visibility = View.GONE
      wrapperBinding.noInternetInfo.visibility = View.GONE
      wrapperBinding.progressBar.visibility = View.VISIBLE
    }
    when {
      // The forced reload wins: with no cached model and shouldForceReload true, only
      // resetAndReload runs, not invalidateAndLoad as well.
      shouldForceReload() -> viewModel.resetAndReload()
      viewModel.modelData.value == null -> viewModel.invalidateAndLoad()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    // Observers are tied to viewLifecycleOwner, so they stop once the view is destroyed and never
    // touch a stale wrapperBinding.
    viewModel.modelData.observe(viewLifecycleOwner, ModelDataObserver<VM, M>(this))
    viewModel.errorData.observe(viewLifecycleOwner, LoadErrorObserver<VM, M>(this))
    viewModel.objectData.observe(viewLifecycleOwner, ObjectDataObserver<VM, M>(this))
    viewModel.refreshErrorData.observe(viewLifecycleOwner, RefreshErrorObserver<VM, M>(this))
  }

  // Keeps the first host context so it stays available afterwards
  @SuppressLint("UseRequireInsteadOfGet")
  final override fun getContext(): Context = _context ?: (super.getContext()!!).also { _context = it }

  fun handleModel(model: M?) {
    // A null model or a fragment leaving its host is ignored; an OutOfMemoryError while binding
    // shows a snackbar instead of crashing.
    if (model != null && !isDetached && !isRemoving && isAdded) {
      try {
        bindModel(model)
      } catch (e: OutOfMemoryError) {
        AppUiUtils.showSnackbar(mainView, R.string.message_out_of_memory, Snackbar.LENGTH_SHORT)
      }
    }
  }

  @JvmName("_fragmentManager")
  fun fragmentManager(): FragmentManager = (context as FragmentActivity).supportFragmentManager

  private fun updateContentVisibility(isOffline: Boolean) {
    if (isDetached || isRemoving || !isAdded) return
    resetRefreshState()
    wrapperBinding.progressBar.visibility = View.GONE
    // Offline with no cached model hides the content and shows the no-internet panel; offline with
    // an older model keeps the content visible; when online the content is always shown.
    mainView.visibility = if (isOffline && viewModel.modelData.value == null) View.GONE else View.VISIBLE
    wrapperBinding.noInternetInfo.visibility = if (isOffline && viewModel.modelData.value == null) View.VISIBLE else View.GONE
  }

  open fun reload() {
    setRefreshing(true)
    viewModel.invalidateAndLoad()
  }

  fun setRefreshing(refreshing: Boolean) {
    wrapperBinding.swipeContent.isRefreshing = refreshing
  }

  // The first load shows the progress bar, a refresh the swipe spinner.
  val isLoading get() = isViewReady() && wrapperBinding.progressBar.visibility == View.VISIBLE
  val isRefreshing get() = isViewReady() && wrapperBinding.swipeContent.isRefreshing
  /**
   * The view != null check turns false after onDestroyView, even though mainView stays
   * initialized.
   */
  fun isViewReady() = this::mainView.isInitialized && view != null

  /**
   * swipeContent starts disabled in onCreateView, so pull-to-refresh on the content only becomes
   * possible here, and only if isRefreshEnabled allows it; the no-internet panel stays
   * refreshable.
   */
  fun resetRefreshState() {
    wrapperBinding.swipeContent.run {
      isRefreshing = false
      isEnabled = isRefreshEnabled()
    }
    wrapperBinding.noInternetInfo.run {
      isRefreshing = false
      isEnabled = true
    }
  }

  fun setActionBarColor(@ColorInt color: Int) {
    (activity as AppCompatActivity).supportActionBar?.setBackgroundDrawable(ColorDrawable(color))
  }

  fun setToolbarTitle(title: String) {
    activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.run {
      this.title = title
      announceForAccessibility(title)
    }
  }

  fun showLoading() {
    if (isDetached || isRemoving || !isAdded) return
    resetRefreshState()
    mainView.visibility = View.GONE
    wrapperBinding.noInternetInfo.visibility = View.GONE
    wrapperBinding.progressBar.visibility = View.VISIBLE
  }

  @SuppressLint("UseRequireInsteadOfGet")
  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // Caches the context before anything else, so later getContext calls cannot return null.
    _context = super.getContext()!!

    val titleId = titleResId
    if (titleId != 0) {
      activity?.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)?.run {
        setTitle(titleId)
        activity?.resources?.getString(titleId)?.let { announceForAccessibility(it) }
      }
    }

    val navId = navigationItemId
    if (navId != 0) {
      activity?.findViewById<NavigationView>(R.id.nav_view)?.setCheckedItem(navId)
    }

    // Without this, onPrepareOptionsMenu would not be called to adjust the search and send items.
    setHasOptionsMenu(true)
    wrapperBinding = WrapperBinding.inflate(inflater, container, false).apply {
      progressBar.visibility = View.VISIBLE
      noInternetInfo.apply {
        isEnabled = true
        isRefreshing = false
        setOnRefreshListener(RefreshCallback(this@UsosFragment))
      }
      swipeContent.apply {
        isEnabled = false
        isRefreshing = false
        setOnRefreshListener(RetryRefreshCallback(this@UsosFragment))
      }
    }

    // swipeContent is passed as container so the subclass view gets layout params from it, without
    // being attached yet.
    mainView = createMainView(inflater, wrapperBinding.swipeContent, savedInstanceState).apply {
      visibility = View.GONE
    }
    // Adds the view only if createMainView left it unattached, since adding a view that already
    // has a parent throws IllegalStateException.
    if (mainView.parent == null) {
      wrapperBinding.swipeContent.addView(mainView)
    }
    setActionBarColor(
        ContextCompat.getColor(
            requireContext(),
            android.R.color.transparent
        )
    )
    return wrapperBinding.root
  }

  override fun onPrepareOptionsMenu(menu: Menu) {
    // Search visibility follows the subclass; the send item is always hidden.
    menu.findItem(R.id.action_search)?.apply { isVisible = isSearchVisible() }
    menu.findItem(R.id.action_send)?.apply { isVisible = false }
  }

  companion object {
    const val DEFAULT_ZERO = 0

    @JvmStatic
    fun <VM : UsosViewModel<M>, M : Timestamped> onLoadError(
        fragment: UsosFragment<VM, M>,
        error: Exception?
    ) {
      // A null error does nothing. An authentication error goes to fragmentNeedLogin without
      // changing visibility. Other API errors show a snackbar and switch to the offline layout.
      // Any other exception is rethrown before errorData is cleared.
      if (error != null) {
        when (error) {
          is ApiAuthenticationException -> fragmentNeedLogin(fragment.context)
          is ApiException -> {
            when (error) {
              is ApiFailureException -> {
                AppUiUtils.showSnackbar(fragment.wrapperBinding.root, R.string.message_response_error, Snackbar.LENGTH_SHORT)
              }
              is ApiTechnicalBreakException -> {
                AppUiUtils.showSnackbar(fragment.wrapperBinding.root, R.string.technical_break, Snackbar.LENGTH_SHORT)
              }
              else -> {
                AppUiUtils.makeShortSnackbar(
                    fragment.wrapperBinding.root,
                    error.message ?: fragment.getString(R.string.message_response_error)
                )
              }
            }
            fragment.updateContentVisibility(isOffline = true)
          }
          else -> throw error
        }
        // Clears the stored error so it is not handled a second time when the observers are
        // registered again.
        fragment.viewModel.errorData.value = null
      }
    }

    @JvmStatic
    fun <VM : UsosViewModel<M>, M : Timestamped> onModelLoaded(fragment: UsosFragment<VM, M>, obj: M?) {
      // Binds before changing visibility, so the content becomes visible already filled; a null
      // model is ignored.
      if (obj != null) {
        fragment.handleModel(obj)
        fragment.updateContentVisibility(false)
      }
    }
  }
}
