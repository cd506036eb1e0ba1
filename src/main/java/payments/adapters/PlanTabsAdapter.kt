package payments.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import pl.edu.velvaro.mobilny.payments.AccountsFragment
import pl.edu.velvaro.mobilny.payments.RemittancesFragment
import pl.edu.velvaro.mobilny.payments.SettledPaymentsFragment
import pl.edu.velvaro.mobilny.payments.UnsettledPaymentsFragment

class PlanTabsAdapter(
    fragmentManager: FragmentManager,
    var pageCount: Int
) : FragmentPagerAdapter(fragmentManager) {
    /**
     * The page count is a var, so the owner can change it and then notify the adapter that the
     * pages changed.
     */
    override fun getCount(): Int = pageCount

    // Pages in the order of the tabs: unsettled, settled, all remittances, unsettled remittances,
    // accounts.
    override fun getItem(position: Int): Fragment = when (position) {
        0 -> UnsettledPaymentsFragment()
        1 -> SettledPaymentsFragment()
        // The fragment's flag shows the settled remittances (and overpayments) when true, the unsettled ones when false.
        2 -> RemittancesFragment(unsettledOnly = true)
        3 -> RemittancesFragment()
        else -> AccountsFragment()
    }
}
