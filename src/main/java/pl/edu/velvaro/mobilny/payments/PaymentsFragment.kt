/*
 * Shows the payments screen as tabs over a ViewPager. createMainView inflates the pager layout,
 * adds it to the container and sets the lateinit binding, so it must run before bindModel.
 * bindModel rebuilds the tabs for each model: four fixed tabs, plus an accounts tab when that
 * feature is enabled. It then sets a PlanTabsAdapter sized to the tab count and rewires the
 * listeners between the pager and the tab layout. The model's data is not read here.
 */
package pl.edu.velvaro.mobilny.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.tabs.TabLayout
import pl.edu.aps.mobilny.R
import app.contracts.Timestamped
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosFragment
import payments.adapters.PlanTabsAdapter
import payments.PaymentsTabListener
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import databinding.PaymentsBinding

class PaymentsFragment : UsosFragment<PaymentsViewModel, UserPaymentsModel>(
    PaymentsViewModel::class
) {
    override val titleResId = R.string.fragment_payments_title
    override val navigationItemId: Int = R.id.nav_payments
    val showsActionBar: Boolean = true
    lateinit var binding: PaymentsBinding
    override fun isRefreshEnabled(): Boolean = false

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view =
            inflater.inflate(R.layout.fragment_payments_view_pager, container, false)
        // A null container throws here. The view is inflated without attaching and then added by
        // hand.
        container!!.addView(view)
        binding = PaymentsBinding.bind(view)
        return view
    }

    override fun bindModel(model: UserPaymentsModel) {
        binding.run {
            // Old tabs are dropped first, so calling bindModel again does not stack up duplicate
            // tabs.
            tabLayout.removeAllTabs()
            val tabs = mutableListOf(
                R.string.payments_unsettled,
                R.string.payments_settled,
                R.string.payments_remittances_all,
                R.string.payments_remittances_unsettled
            )
            // When the accounts feature is enabled there are five tabs; otherwise there are four.
            if (FeaturesChecker.isEnabled(Feature.ModuleElement.Payments.Accounts)) {
                tabs.add(R.string.payments_accounts)
            }
            tabs.forEach { tabLayout.addTab(tabLayout.newTab().setText(it)) }
            // The adapter receives the current tabCount, 4 or 5, so the pager's pages line up with
            // the tabs just added.
            viewPager.adapter = PlanTabsAdapter(childFragmentManager, tabLayout.tabCount)
            // Earlier listeners are cleared before adding new ones on every model change.
            viewPager.clearOnPageChangeListeners()
            tabLayout.clearOnTabSelectedListeners()
            // Swiping pages moves the selected tab to match.
            viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))
            // Tab selections are passed to PaymentsTabListener, which is given this fragment.
            tabLayout.addOnTabSelectedListener(PaymentsTabListener(this@PaymentsFragment))
        }
    }
}
