/*
 * Renders three kinds of payment items with dedicated card views and hands every other item to the
 * generic parent adapter. getItemViewType maps each item class to a code from 1001 to 1003,
 * onCreateViewHolder builds the matching card for that code, and onBindViewHolder fills the card
 * according to its holder class, so all three must use the same codes. Items are read from the
 * inherited items list by position.
 */
package payments.adapters

import android.graphics.Color
import android.text.TextUtils
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.attendance.MultiActionClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.payments.view.PaymentTypeChoiceCardView
import app.payments.view.PlanChoiceCardView
import app.payments.view.ToPayPaymentView
import pl.edu.aps.mobilny.R
import localization.localized as nullToEmpty
import app.calendar2.resolveThemeAttr
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class PaymentsAdapter(values: List<GenericListItem>) : GenericListAdapter(values, { }) {

    class ToPayViewHolder(val item: ToPayPaymentView) : RecyclerView.ViewHolder(item)
    class PlanToChooseViewHolder(val item: PaymentTypeChoiceCardView) : RecyclerView.ViewHolder(item)
    class PlanChosenViewHolder(val item: PlanChoiceCardView) : RecyclerView.ViewHolder(item)

    // These codes must match the ones in onCreateViewHolder; any other item falls back to the
    // parent's type.
    override fun getItemViewType(position: Int) = when(items[position]) {
        is ToPayPayment -> 1001
        is PlanToChoosePayment -> 1002
        is PlanChosenPayment -> 1003
        else -> super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(holder) {
            is ToPayViewHolder -> {
                val content = holder.item
                // The cast holds only because a ToPayViewHolder is created solely for code 1001,
                // which is given only to ToPayPayment items.
                val item = items[position] as ToPayPayment
                // Missing amounts count as zero, so a null interest never shows the interest and
                // total rows.
                val totalAmount = item.totalAmount ?: 0.0
                val saldo = item.saldo ?: 0.0
                val interest = item.interest ?: 0.0
                // A null or unparseable deadline throws here; the pattern reads the leading date
                // and gives midnight of that day in the default time zone.
                val d = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).parse(item.paymentDeadline!!)!!

                // Overdue payments are highlighted and may show interest and total rows; those
                // rows are hidden first and the highlight is undone otherwise, so a recycled view
                // does not keep them.
                listOf(content.interestLabel, content.interestText, content.totalLabel, content.totalText).forEach { it.visibility = GONE }
                // Because the parsed date is that midnight, a payment counts as overdue from the
                // start of its deadline day.
                if (d.before(Date())) {
                    content.paymentTypeContainer.setBackgroundColor(content.context.resolveThemeAttr(R.attr.colorPrimary))
                    content.paymentTypeText.setTextColor(Color.WHITE)
                    content.expandIcon.setImageResource(R.drawable.ic_keyboard_arrow_down_white_24dp)
                    if (interest > 0) {
                        content.interestLabel.visibility = VISIBLE
                        content.interestText.visibility = VISIBLE
                        content.interestText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(interest), item.currency?.id))
                        content.totalLabel.visibility = VISIBLE
                        content.totalText.visibility = VISIBLE
                        // The total excludes saldo but includes interest, e.g. totalAmount 120,
                        // saldo 20 and interest 5 show "100.00" followed by the currency id, if
                        // there is one.
                        content.totalText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(totalAmount - saldo), item.currency?.id))
                    }
                } else {
                    content.paymentTypeContainer.background = null
                    content.paymentTypeText.setTextColor(content.context.resolveThemeAttr(R.attr.textColor))
                    content.expandIcon.setImageResource(R.drawable.ic_ctl_expand)
                }

                content.paymentTypeText.text = item.type?.description.nullToEmpty()
                content.deadlineText.text = item.paymentDeadline?.substring(0, 10)
                // The main amount also subtracts interest, so the same example shows 95.00; "%.2f"
                // follows the default locale's decimal separator.
                content.amountText.text = TextUtils.join(" ", listOfNotNull("%.2f".format(totalAmount - saldo - interest), item.currency?.id))
                content.accountNumberText.text = item.accountNumber
                // A null or blank description hides both the description and the account label.
                if(item.description.nullToEmpty().isBlank()) {
                    content.accountLabel.visibility = GONE
                    content.descriptionText.visibility = GONE
                } else {
                    content.accountLabel.visibility = VISIBLE
                    content.descriptionText.visibility = VISIBLE
                    content.descriptionText.text = item.description.nullToEmpty()
                }
                content.copyAccountButton.setOnClickListener(MultiActionClickListener(item, content, 6))
                content.payButton.setOnClickListener(ToPayPaymentView::onToPayPaymentClick)
            }
            is PlanToChooseViewHolder -> {
                val content = holder.item
                val item = items[position] as PlanToChoosePayment
                content.paymentTypeText.text = item.type?.description.nullToEmpty()
                // The card receives the item itself, not only its text.
                content.paymentTypeItem = item
            }
            is PlanChosenViewHolder -> {
                val content = holder.item
                val item = items[position] as PlanChosenPayment
                content.paymentTypeText.text = item.type?.description.nullToEmpty()
                // As above, the chosen plan card keeps the whole item.
                content.planItem = item
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    // Each code creates a fresh card from the parent's context; unknown codes go to the parent
    // adapter.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when(viewType) {
        1001 -> ToPayViewHolder(ToPayPaymentView(parent.context).applyLayoutParams())
        1002 -> PlanToChooseViewHolder(PaymentTypeChoiceCardView(parent.context).applyLayoutParams())
        1003 -> PlanChosenViewHolder(PlanChoiceCardView(parent.context).applyLayoutParams())
        else -> super.onCreateViewHolder(parent, viewType)
    }

}
