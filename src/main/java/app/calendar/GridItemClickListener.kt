/*
 * Forwards each grid item click to the supplied lambda with the same four arguments.
 */
package app.calendar

import android.view.View
import android.widget.AdapterView

internal class GridItemClickListener(private val callback: (AdapterView<*>, View, Int, Long) -> Unit) :
    AdapterView.OnItemClickListener {
    override fun onItemClick(adapterView: AdapterView<*>, view: View, position: Int, id: Long) {
        callback(adapterView, view, position, id)
    }

}
