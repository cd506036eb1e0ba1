/*
 * Keeps the payments fragment's pager in step with the tab bar by moving to the page at the
 * selected tab's position.
 */
package payments

import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout

import pl.edu.velvaro.mobilny.payments.PaymentsFragment

class PaymentsTabListener(val fragment: PaymentsFragment) :
    TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) {
        (fragment.binding.viewPager as ViewPager).currentItem = tab.position
    }

    /**
     * Unselecting and reselecting need no action, because the pager follows only new selections.
     */
    override fun onTabUnselected(tab: TabLayout.Tab) {

    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

}
