/*
 * Binds content rows of a selectable group list, where each row shows a title and a description,
 * optionally prefixed by a term id. A row's colours, check icon and accessibility text depend on
 * whether its item is in the shared selectedItems list. Clicks go to a GroupItemClickListener,
 * which toggles the item in that same list and asks the adapter to rebind the row. Other holder
 * types fall back to GenericListAdapter.
 */
package ui.adapters

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.recyclerview.widget.RecyclerView
import app.calendar2.CalendarTypeUtils
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R

/**
 * selectedItems is mutable and shared with GroupItemClickListener, and membership is tested with
 * contains, so item equality decides which rows count as selected.
 */
class GroupAdapter(
        val context: Context,
        val showTermIds: Boolean,
        val stableIds: Boolean,
        val selectable: Boolean,
        items: List<GenericListItem>,
        val selectedItems: MutableList<ContentItem>,
        onItemClick: (Bundle) -> Unit
) : GenericListAdapter(items, onItemClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ContentHolder) {
            val item = (this.items.get(position) as ContentItem)

            // A missing UMAIL_IS_CUSTOM key reads as false, and a missing UMAIL_ACCESSIBILITY
            // falls back to the item description.
            val isCustom = item.arguments.getBoolean("UMAIL_IS_CUSTOM")
            val termId = item.arguments.getString("UMAIL_TERM_ID")
            val accessibilityString = item.arguments.getString("UMAIL_ACCESSIBILITY", item.description)
            var descriptionString = item.description
            var accessibility = accessibilityString
            // The prefix applies only when showTermIds is on, the item is not custom and a term id
            // is present. For example, term id "T1" and description "Lectures" become "T1,
            // Lectures".
            if (showTermIds && !isCustom && !termId.isNullOrEmpty()) {
                descriptionString = TextUtils.join(", ", listOf(termId, descriptionString))
                accessibility = TextUtils.join(", ", listOf(termId, accessibilityString))
            }

            // content joins the title with the accessibility text, for example "Group A, T1,
            // Lectures", and is inserted into the selected or unselected content description
            // string.
            val content = TextUtils.join(", ", arrayOf(item.title, accessibility))

            holder.view.setTitle(item.title)
            holder.view.setDescription(descriptionString)
            holder.view.setSubtitle(null)
            holder.view.setIconDrawable(R.drawable.ic_check_white_48dp)
            holder.view.setIconDrawableColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColorReverse))
            holder.view.setOnClickListener(GroupItemClickListener(this, item, position))

            // Both branches set every colour, the icon visibility and the description explicitly,
            // so a recycled holder never keeps the previous row's selected look.
            if (selectedItems.contains(item)) {
                // set selected
                holder.view.binding.card.setCardBackgroundColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.blueAccent))
                holder.view.setTextColor2(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColorReverse))
                (holder.view.binding.content).contentDescription = context.getString(R.string.fragment_umail_group_selected_access, content)
                holder.view.setIconVisible(true)
            } else {
                // set unselected
                holder.view.binding.card.setCardBackgroundColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.cardBackground))
                holder.view.setTextColor2(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor))
                (holder.view.binding.content).contentDescription = context.getString(R.string.fragment_umail_group_unselected_access, content)
                holder.view.setIconVisible(false)
            }

        } else super.onBindViewHolder(holder, position)
    }

    /**
     * With stableIds off, every position reports NO_ID; otherwise the base adapter's id is
     * returned.
     */
    override fun getItemId(position: Int) = if (stableIds) super.getItemId(position) else RecyclerView.NO_ID

}
