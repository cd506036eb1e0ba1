/*
 * Shows mail history entries by creating MailHistoryItemView holders for view type 2. Binding
 * reads the serialized UsosMailHistoryItemModel from the item's "UMAIL" argument and hands the
 * view the remove and resend callbacks. The base item click is a no-op, so row actions reach the
 * caller only through those two String callbacks. Other view types use GenericListAdapter.
 */
package ui.adapters

import androidx.transition.ChangeBounds
import android.os.Bundle
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.usos.model.UsosMailHistoryItemModel
import umail.MailHistoryItemView

class MailHistoryAdapter(
        values: List<GenericListItem>,
        val onMessageRemove: (String) -> Unit,
        val onMessageResend: (String) -> Unit
) : GenericListAdapter(values, NoOpBundleClick.NO_OP) {


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MailHistoryViewHolder) {
            val item = (items.get(position) as ContentItem)
            // If the "UMAIL" key is missing or holds another type, this cast throws.
            val umail = item.arguments.getSerializable("UMAIL") as UsosMailHistoryItemModel
            holder.view.setInfoAboutUmail(umail)
            // The callbacks are assigned on every bind, so a recycled view always carries this
            // adapter's handlers.
            holder.view.onMessageRemove = onMessageRemove
            holder.view.onResend = onMessageResend
        } else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // custom item view type
            2 -> {
                val view = MailHistoryItemView(parent.context).apply {
                    layoutParams = createLayoutParams()
                    // The delayed transition animates this view's upcoming bounds changes over 500
                    // ms with a fast-out-linear-in curve.
                    TransitionManager.beginDelayedTransition(this, TransitionSet().apply {
                        addTransition(ChangeBounds())
                        setDuration(500)
                        setInterpolator(FastOutLinearInInterpolator())
                    })
                }
                MailHistoryViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }


    /**
     * The single shared NO_OP instance is passed to the base adapter, so item clicks on rows are
     * ignored.
     */
    class NoOpBundleClick : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {}

        companion object {
            @JvmField val NO_OP: NoOpBundleClick = NoOpBundleClick()
        }
    }

    class MailHistoryViewHolder(val view: MailHistoryItemView) : RecyclerView.ViewHolder(view)
}
