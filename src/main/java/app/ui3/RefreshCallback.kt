package app.ui3

import android.database.Cursor
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import pl.edu.velvaro.mobilny.base.UsosFragment
import app.ui3.v_2

/**
 * Shared callback; the type held in [target] depends on the interface invoked:
 * refresh listener - a [UsosFragment]
 * cursor function - a map of ids to sets of entries
 * critical section - a `v_2`
 */
class RefreshCallback(private val target: Any) : x3.b_2.a_2<Any?>, w3.x.a_2<Any?, Any?>, SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val fragment = target as UsosFragment
        fragment.reload()
    }

    /**
     * Groups rows by the id in column 0; rows sharing an id add to one set, so duplicate pairs
     * collapse.
     */
    override fun apply(value: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val entriesById = target as MutableMap<Long, MutableSet<w3.x.b_2>>
        val cursor = value as Cursor
        // Reads from the cursor's current position to the end; it is not rewound or closed here.
        while (cursor.moveToNext()) {
            val id = cursor.getLong(0)
            var entries = entriesById[id]
            if (entries == null) {
                entries = HashSet()
                entriesById[id] = entries
            }
            // Column 1 and column 2 become the two fields of each entry.
            entries.add(w3.x.b_2(cursor.getString(1), cursor.getString(2)))
        }
        return null
    }

    override fun b(): Any? {
        val initializer = target as v_2
        // Each context from b.w() is passed to c.a with the value 1.
        for (context in initializer.b.w()) {
            initializer.c.a(context, 1)
        }
        return null
    }
}
