/*
 * Marks index as selected on the selector, then calls item's second value with index and view.
 * That value must be a two-argument function, or the cast fails.
 */
package listeners

import android.view.View
import android.widget.TextView
import pl.edu.velvaro.mobilny.base.components.SelectorView

class SelectorItemClickListener(val selector: SelectorView, val index: Int,
                                val item: Pair<*, Any>, val view: TextView)
    : View.OnClickListener
{

    override fun onClick(v: View) {
        selector.selectItem(index)
        @Suppress("UNCHECKED_CAST")
        (item.second as (Int, TextView) -> Unit)(index, view)
    }

}
