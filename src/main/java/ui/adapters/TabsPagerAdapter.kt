/*
 * Supplies pager tabs: the tab count is the number of creators, and each tab's fragment is built
 * by calling its creator when the pager requests that position.
 */
package ui.adapters

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsPagerAdapter(
        parent: Fragment,
        private val fragmentCreators: List<() -> Fragment>
) : FragmentStateAdapter(parent){

    override fun getItemCount() = fragmentCreators.size

    override fun createFragment(position: Int): Fragment {
        return fragmentCreators[position].invoke()
    }
}
