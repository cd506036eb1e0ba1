package timetable.views

import com.google.android.material.tabs.TabLayout
import pl.edu.velvaro.mobilny.timetable.views.TimetablePageLayout

/**
 * Keeps the pager in step with tab selection. Reselecting a tab also sets the page.
 */
internal class PageTabListener(private val pageLayout: TimetablePageLayout) : TabLayout.d_2
{
    override fun a(tab: TabLayout.g_2) {
        pageLayout.pager.currentItem = tab.d
    }

    override fun b(tab: TabLayout.g_2)
    {
        // Nothing to do.
    }

    override fun c(tab: TabLayout.g_2) {
        pageLayout.pager.currentItem = tab.d
    }
}
