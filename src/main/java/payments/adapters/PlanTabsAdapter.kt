package payments.adapters

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.b0

class PlanTabsAdapter(
    fragmentManager: FragmentManager,
    var pageCount: Int
) : b0(fragmentManager) {
    /**
     * The page count is a var, so the owner can change it and then notify the adapter that the
     * pages changed.
     */
    override fun getCount(): Int = pageCount
}
