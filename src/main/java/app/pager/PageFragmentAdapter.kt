package app.pager

import androidx.fragment.app.e0_2
import androidx.fragment.app.l_2
import androidx.fragment.app.w_2

import app.calendar2.BundleBuilder
import app.guide.PageModel

import pl.edu.velvaro.mobilny.information.PageFragment

class PageFragmentAdapter(
    fragmentManager: w_2,
    val pages: List<PageModel>,
    val pageCount: Int
) : e0_2(fragmentManager) {

    /**
     * The page count comes from the caller, not from pages.size, so it must not exceed the list
     * length.
     */
    override fun c(): Int = pageCount

    override fun l(i: Int): l_2 {
        val pf = PageFragment()
        // Throws when i is at or beyond pages.size.
        val pm = pages[i]
        // Each page fragment gets its model through its arguments under "TAG_PAGE".
        val bundle = BundleBuilder.build(Pair("TAG_PAGE", pm))
        pf.c1(bundle)
        return pf
    }
}
