/*
 * Shows account rows in a RecyclerView on top of GenericListAdapter. Each AccountItem gets view
 * type 2, which creates an AccountItemView holder. That holder fills the faculty, number, currency
 * and name fields and wires the copy button. Every other item falls back to the base adapter for
 * its type, view creation and binding. The bundle callback handed to the base adapter does
 * nothing.
 */
package payments.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attendance.MultiActionClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.payments.view.AccountItemView
import localization.toLocalizedString

class AccountItemAdapter(values: List<GenericListItem>) :
    GenericListAdapter(values, IgnoreBundleAction) {

    /**
     * Passed to the base adapter in place of a real bundle handler; every bundle it receives is
     * discarded.
     */
    private object IgnoreBundleAction : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {}
    }

    class AccountViewHolder(item: AccountItemView) : RecyclerView.ViewHolder(item) {
        val binding: AccountItemView = item

        fun bind(account: AccountItem) {
            binding.apply {
                facultyName.text = account.account.faculty?.name.toLocalizedString()
                accountNumber.text = account.account.accountNumber
                // The currency id is null when the account has no currency; TextView shows null
                // text as empty.
                accountCurrency.text = account.account.currency?.id
                accountName.text = account.account.accountName.toLocalizedString()
                // A new listener is attached on every bind, so a recycled view acts on the account
                // it currently shows, not on an earlier one.
                copyAccountNumberButton.setOnClickListener(
                    MultiActionClickListener(
                        account,
                        this,
                        // selects which action the shared listener performs
                        5
                    )
                )
            }
        }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 2 must match the branch in onCreateViewHolder, or account rows would be built by the
     * base adapter.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is AccountItem -> 2
            else -> super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is AccountViewHolder -> {
                val account = items[position]
                // The cast relies on getItemViewType giving type 2, and so an AccountViewHolder,
                // only to AccountItem entries.
                holder.bind(account as AccountItem)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            2 -> {
                AccountViewHolder(AccountItemView(parent.context).also { it.applyLayoutParams() })
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
}
