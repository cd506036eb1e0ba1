/*
 * Does nothing, and fits any (Int, TextView) -> Unit slot, such as SelectorItemClickListener's
 * action.
 */
package listeners

import android.widget.TextView

object NoOpIndexViewAction : Function2<Int, TextView, Unit> {
    override fun invoke(index: Int, view: TextView) {}
}
