/*
 * Shows settled payments as SettledPaymentView rows and passes other items to GenericListAdapter.
 * Type 2 links getItemViewType, onCreateViewHolder and onBindViewHolder, and binding casts the
 * item to SettledPayment whenever the holder is a SettledPaymentHolder. Binding fills the type,
 * deadline date, paid amount, an optional original debt and an optional description. Item clicks
 * do nothing.
 */
package payments.adapters

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import localization.localized
import app.payments.view.SettledPaymentView

/**
 * GenericListAdapter that binds SettledPayment entries to SettledPaymentView
 */
class SettledPaymentAdapter(values: List<GenericListItem>) :
    GenericListAdapter(values, onItemClick = {
    }) {

    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SettledPayment -> 2
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> SettledPaymentHolder(SettledPaymentView(parent.context).also {
                it.applyLayoutParams()
            })
            else -> super.onCreateViewHolder(parent, viewType)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is SettledPaymentHolder) {
            val item = items[position] as SettledPayment
            val view = holder.view
            view.paymentTypeText.text = item.type?.description.localized()
            // Keeps the first ten characters of the deadline; a shorter string makes substring
            // throw, and a null deadline leaves the text null.
            view.lastRemittanceDateText.text = item.paymentDeadline?.substring(0, 10)
            val saldo = item.saldo ?: 0.0
            val totalAmount = item.totalAmount ?: 0.0
            // Shows the smaller of saldo and totalAmount, e.g. saldo 150 and total 100 shows
            // "100.00"; a missing value counts as 0.
            val amount = if (saldo > totalAmount) totalAmount else saldo
            view.amountText.text = TextUtils.join(
                " ", listOfNotNull("%.2f".format(amount),
                item.currency?.id)
            )
            // The original debt shows only when saldo is below totalAmount, e.g. saldo 40 and
            // total 100 show 40.00 as the amount and 100.00 as the original debt; equal values
            // hide it.
            if (saldo < totalAmount) {
                view.originalDebtLabel.visibility = View.VISIBLE
                view.originalAmountText.visibility = View.VISIBLE
                view.originalAmountText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(totalAmount),
                    item.currency?.id)
                )
            } else {
                // Both views are hidden explicitly because a recycled holder may still show them
                // from another row.
                view.originalDebtLabel.visibility = View.GONE
                view.originalAmountText.visibility = View.GONE
            }
            // Text made only of whitespace also counts as blank and hides the description.
            if((item.description.localized()).isBlank()) {
                //there are no details, hide them
                view.descriptionLabel.visibility = View.GONE
                view.descriptionText.visibility = View.GONE
            } else {
                view.descriptionLabel.visibility = View.VISIBLE
                view.descriptionText.visibility = View.VISIBLE
                view.descriptionText.text = item.description.localized()
            }
        } else {
            super.onBindViewHolder(holder, position) //GenericListAdapter handles the rest
        }
    }

    class SettledPaymentHolder(val view: SettledPaymentView) : RecyclerView.ViewHolder(view)
}
