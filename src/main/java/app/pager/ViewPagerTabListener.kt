package app.pager

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

class ViewPagerTabListener(val viewPager: ViewPager) : TabLayout.d_2 {
    override fun a(tab: TabLayout.g_2) {}
    override fun b(tab: TabLayout.g_2) {}
    override fun c(tab: TabLayout.g_2) {
        // Selecting a tab moves the pager to the page at that tab's position; the other two
        // callbacks do nothing.
        viewPager.currentItem = tab.d
    }
}
