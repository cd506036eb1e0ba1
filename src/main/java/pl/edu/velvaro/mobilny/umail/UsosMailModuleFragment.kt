/*
 * Hosts four mail pages in a ViewPager2 below a tab strip. TabsPagerAdapter is given the page
 * constructors rather than ready-made fragments. TabLayoutMediator labels each tab by looking up
 * its position in tabTitles, so the two lists are tied together by index.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosMetaFragment
import pl.edu.velvaro.mobilny.umail.usergroups.GroupsUserListFragment
import ui.adapters.TabsPagerAdapter

/**
 * The extended mail module: writing to groups or to a unit, sent messages and the user's own
 * recipient groups, each on its own tab.
 */
class UsosMailModuleFragment : UsosMetaFragment() {
    override val titleResId = R.string.fragment_umail_title
    override val navigationItemId = R.id.nav_usos_mail

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_umail_module, container, false)
        val tabLayout = view.findViewById<TabLayout>(R.id.tabLayout)
        val viewPager = view.findViewById<ViewPager2>(R.id.viewPager)
        // Tab titles and pages share one order.
        val tabTitles = listOf(
            R.string.fragment_umail_tab_send,
            R.string.fragment_umail_tab_units,
            R.string.fragment_umail_tab_history,
            R.string.fragment_umail_csgroups_separator
        )
        // This list and tabTitles must keep the same length. An extra page would have no title to
        // look up.
        viewPager.adapter = TabsPagerAdapter(
            this,
            listOf(
                ::UsosMailSendMessageFragment,
                ::UsosMailSendMessageToUnitFragment,
                ::UsosMailHistoryFragment,
                ::GroupsUserListFragment
            )
        )
        // attach needs the adapter to be set already. The mediator creates one tab per adapter
        // page.
        TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.setText(tabTitles[position])
        }.attach()
        return view
    }
}
