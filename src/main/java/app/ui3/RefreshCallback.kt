/*
 * Hands a swipe-to-refresh gesture to the fragment held in target, which reloads its data.
 */
package app.ui3

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * Refresh listener of a [UsosFragment].
 */
class RefreshCallback(private val target: Any) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        // Throws ClassCastException if target is not a UsosFragment.
        val fragment = target as UsosFragment<*, *>
        fragment.reload()
    }
}
