package app.ui3

import androidx.lifecycle.Observer
import app.flow.r1_2
import app.flow.u1_2
import pl.edu.velvaro.mobilny.search.SearchFragment

/**
 * Shared callback; [target] is a [SearchFragment] when used as an observer
 * and a `w3.d_2` when used as a critical section.
 */
class SearchResultObserver(private val target: Any) : x3.b_2.a_2<Any?>, Observer<Any?> {
    /**
     * Only valid when target is a SearchFragment; pushes the new results to its adapter along with
     * fragment.S.
     */
    override fun onChanged(value: Any?) {
        val fragment = target as SearchFragment
        val results = value as r1_2
        val adapter: u1_2 = fragment.getResultsAdapter()
        val lifecycle = fragment.S
        adapter.F(lifecycle, results)
    }

    /**
     * Only valid when target is a w3.d_2; the section returns whatever f() yields.
     */
    override fun b(): Any? {
        return (target as w3.d_2).f()
    }
}
