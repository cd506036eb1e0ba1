/*
 * Shows remittances as RemittanceView rows and leaves other items to GenericListAdapter. Type 2
 * ties getItemViewType, onCreateViewHolder and onBindViewHolder together, and binding casts the
 * item to RemittanceItem whenever the holder is a RemittanceHolder, so these must stay in step.
 * Clicks on items do nothing.
 */
package payments.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import localization.localized
import app.payments.view.RemittanceView

/**
 * GenericListAdapter that binds RemittanceItem entries to RemittanceView
 */
class RemittanceAdapter(values: List<GenericListItem>) :
    GenericListAdapter(values, onItemClick = {
    }) {

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is RemittanceItem -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> RemittanceHolder(RemittanceView(parent.context).also {
                it.applyLayoutParams()
            })
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RemittanceHolder) {
            val item = items[position] as RemittanceItem
            val view = holder.view
            // Two decimals in the default locale, plus the currency id after a space when present,
            // e.g. 12.5 with id PLN gives 12.50 PLN.
            view.amountText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(item.remittance.amount), item.remittance.currency?.id))
            // Keeps the first ten characters of the date, so a shorter date makes substring throw.
            view.dateText.text = item.remittance.date?.substring(0, 10)
            view.descriptionText.text = item.remittance.description.localized()
            // A null remaining counts as zero, so the remaining row is hidden.
            if((item.remittance.remaining ?: 0.0) > 0.0) {
                view.remainingLabel.visibility = View.VISIBLE
                view.remainingText.visibility = View.VISIBLE
                view.remainingText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(item.remittance.remaining), item.remittance.currency?.id))
            } else {
                // Hiding both again matters because a recycled holder may still show an earlier
                // row's remaining amount.
                view.remainingLabel.visibility = View.GONE
                view.remainingText.visibility = View.GONE
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    class RemittanceHolder(val view: RemittanceView) : RecyclerView.ViewHolder(view)
}
