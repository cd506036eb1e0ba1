/*
 * Handles a SearchView close. Kind 0 collapses a menu item's action view; any other kind hides the
 * keyboard and goes back from a SearchFragment.
 */
package app.contracts

import android.view.MenuItem
import android.widget.SearchView
import pl.edu.velvaro.mobilny.search.SearchFragment
import app.calendar4.AppUiUtils

class CloseClickListener(
  val fragment: Any?,
  val kind: Int
) : SearchView.OnCloseListener {
  override fun onClose(): Boolean {
    when(kind) {
      0 -> (fragment as MenuItem).apply {
        collapseActionView()
      }
      else -> (fragment as SearchFragment).apply {
        AppUiUtils.hideKeyboard(wrapperBinding.root)
        activity?.onBackPressed()
      }
    }
    // Returning true tells SearchView the close was handled, so it skips its default behaviour.
    return true
  }
}
