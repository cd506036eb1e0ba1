/*
 * Tab listener that moves the pager to the selected tab's index, so tab positions must match page
 * indices; reselect and unselect do nothing.
 */
package app.pager

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

class ViewPagerTabListener(val viewPager: ViewPager) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab) {}
    override fun onTabUnselected(tab: TabLayout.Tab) {}
    override fun onTabSelected(tab: TabLayout.Tab) {
        viewPager.currentItem = tab.position
    }
}
