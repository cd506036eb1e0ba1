/*
 * Extends the generic list adapter so that view type 2 rows use ProtocolListItemView, leaving
 * every other type to the base class. Binding fills three text lines from the item and hides the
 * optional ones when they are blank. It routes clicks through ViewClickDispatcher and gives the
 * section title to accessibility only on each section's first row.
 */
package app.grades3

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.ViewClickDispatcher
import app.grades.view.ProtocolListItemView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import app.list.items.GenericListItemSection

class GradesAdapter2(
    values: List<GenericListItem>,
    onItemClick: (Bundle) -> Unit
) : GenericListAdapter(values, onItemClick) {
    class ItemViewHolder(val content: ProtocolListItemView) : RecyclerView.ViewHolder(content)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> ItemViewHolder(ProtocolListItemView(parent.context).apply { applyLayoutParams() })
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            // A row of view type 2 must hold a GenericListItemContent, because the cast here is
            // unchecked.
            val content = items[position] as GenericListItemContent
            // A row starts a section when it is first or its header differs from the previous
            // item's; headers A, A, B give true, false, true.
            val showSectionTitle = position == 0 || content.header != items[position - 1].header
            val sectionTitle = (content.header as? GenericListItemSection)?.sectionTitle
            holder.content.apply {
                textViewTopText.text = content.title
                textViewMiddleText.text = content.description
                textViewBottomText.text = content.description2
                textViewMiddleText.visibility = if (content.description.isNotBlank()) View.VISIBLE else View.GONE
                // description2 is nullable, so null and blank both hide the bottom line.
                textViewBottomText.visibility = if (!content.description2.isNullOrBlank()) View.VISIBLE else View.GONE
                setOnClickListener(ViewClickDispatcher(this@GradesAdapter2, content, 3))
                // Screen readers hear the title once per section; a header that is not a
                // GenericListItemSection gives null.
                contentDescription = if (showSectionTitle) sectionTitle else null
            }
        } else super.onBindViewHolder(holder, position)
    }
}
