/*
 * Serves ViewPager pages from a list of title and factory pairs. Each instantiation calls the
 * factory with the container, adds the new view and returns that view as the page key.
 * isViewFromObject then matches the key by equality, and destroyItem removes it.
 */
package listeners

import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter

class PairedViewPagerAdapter(val pageItems: List<Pair<String, (ViewGroup) -> View>>)
    : PagerAdapter() {

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val view = pageItems[position].second(container)
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    override fun getCount(): Int = pageItems.size

    override fun getPageTitle(position: Int): CharSequence = pageItems[position].first

    override fun isViewFromObject(view: View, obj: Any): Boolean = view == obj
}
