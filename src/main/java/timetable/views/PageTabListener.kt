/*
 * Keeps a TimetablePageLayout's pager in step with its tabs. Selecting or reselecting a tab moves
 * the pager to that tab's position, and unselecting one does nothing.
 */
package timetable.views

import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

internal class PageTabListener(private val pageLayout: TimetablePageLayout) : TabLayout.OnTabSelectedListener
{
    override fun onTabSelected(tab: TabLayout.Tab) {
        pageLayout.pager.currentItem = tab.position
    }

    override fun onTabUnselected(tab: TabLayout.Tab)
    {
        // Nothing to do.
    }

    override fun onTabReselected(tab: TabLayout.Tab) {
        pageLayout.pager.currentItem = tab.position
    }
}
