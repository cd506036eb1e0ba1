/*
 * A click toggles the row's item in the adapter's selectedItems only when the adapter is
 * selectable. It then rebinds the row's position so its colours update and forwards the item's
 * arguments to onItemClick; otherwise the click does nothing.
 */
package ui.adapters

import android.view.View
import app.list.items.ContentItem

class GroupItemClickListener(
        private val adapter: GroupAdapter,
        private val item: ContentItem,
        private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        with(adapter) {
            if (selectable) {
                if (selectedItems.contains(item)) {
                    selectedItems.remove(item)
                } else {
                    selectedItems.add(item)
                }
                notifyItemChanged(position)
                onItemClick(item.arguments)
            }
        }
    }
}
