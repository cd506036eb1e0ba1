/*
 * Pager adapter that builds a new PageFragment for each position and hands it that position's
 * PageModel under TAG_PAGE.
 */
package app.pager

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import app.calendar2.BundleBuilder
import app.guide.PageModel

import pl.edu.velvaro.mobilny.information.PageFragment

class PageFragmentAdapter(
    fragmentManager: FragmentManager,
    val pages: List<PageModel>,
    val pageCount: Int
) : FragmentStatePagerAdapter(fragmentManager) {

    /**
     * The count comes from pageCount rather than pages.size, so it must not exceed the list, or
     * getItem throws on pages[i].
     */
    override fun getCount(): Int = pageCount

    override fun getItem(i: Int): Fragment {
        val pf = PageFragment()
        val pm = pages[i]
        val bundle = BundleBuilder.build(Pair("TAG_PAGE", pm))
        pf.arguments = bundle
        return pf
    }
}
