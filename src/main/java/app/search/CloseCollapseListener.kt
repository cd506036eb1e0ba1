/*
 * Collapses the stored menu item's action view when the SearchView closes.
 */
package app.search

import android.view.MenuItem
import android.widget.SearchView

internal class CloseCollapseListener : SearchView.OnCloseListener {
    private val item: MenuItem

    constructor(item: MenuItem) {
        this.item = item
    }

    override fun onClose(): Boolean {
        item.collapseActionView()
        // Returning true marks the close as handled, overriding SearchView's default close
        // behaviour.
        return true
    }
}
