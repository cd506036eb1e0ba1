/*
 * Lists units by creating UnitView holders for view type 2. Binding reads a serialized UnitModel
 * from the item's "UNIT" argument, shows it, and colours the card by the item's "IS_SELECTED"
 * flag. Clicks on a unit go to a RouterClickListener built from this adapter and the item. Other
 * view types are handled by GenericListAdapter.
 */
package ui.adapters

import androidx.transition.ChangeBounds
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.calendar2.CalendarTypeUtils
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.model.organization.UnitModel
import app.brimelio.view.RouterClickListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.umail.views.UnitView

class UnitAdapter(
        values: List<GenericListItem>,
        val context: Context,
        onItemClick: (Bundle) -> Unit
) : GenericListAdapter(values, onItemClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        if (holder is UnitViewHolder) {
            val item = (items.get(position) as ContentItem)

            // If the "UNIT" key is missing or holds another type, this cast throws.
            val unit = item.arguments.getSerializable("UNIT") as UnitModel
            holder.unitView.setUnit(unit)
            // The listener is replaced on every bind, so a recycled view routes clicks for the
            // item it currently shows.
            holder.unitView.setOnClickListener(RouterClickListener(this, item, 11))

            // Selection is read only from the item's arguments, so the highlight changes only
            // after that bundle is updated and the row is rebound. Both branches set the colours
            // explicitly so recycled views lose any old highlight.
            if (item.arguments.getBoolean("IS_SELECTED", false)) {
                holder.unitView.setCardBackgroundColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.blueAccent))
                holder.unitView.setTextColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColorReverse))
            } else {
                holder.unitView.setCardBackgroundColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.cardBackground))
                holder.unitView.setTextColor(CalendarTypeUtils.resolveThemeAttr(context, R.attr.textColor))
            }

        } else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // custom item view type
            2 -> {
                // The parent's context is cast to FragmentActivity, so this throws if the list is
                // hosted in any other kind of context.
                val unitView = UnitView(parent.context as FragmentActivity).apply {
                    layoutParams = createLayoutParams()
                    // The delayed transition animates this view's upcoming bounds changes over 500
                    // ms with a fast-out-linear-in curve.
                    TransitionManager.beginDelayedTransition(this, TransitionSet().apply {
                        addTransition(ChangeBounds())
                        setDuration(500)
                        setInterpolator(FastOutLinearInInterpolator())
                    })
                }

                UnitViewHolder(unitView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class UnitViewHolder(val unitView: UnitView) : RecyclerView.ViewHolder(unitView)

}
