package callbacks

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.velvaro.mobilny.base.UsosFragment

/**
 * Pull-to-refresh on a [UsosFragment]'s content: loads its model again.
 */
class RetryRefreshCallback(private val fragment: UsosFragment<*, *>) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        fragment.reload()
    }
}
