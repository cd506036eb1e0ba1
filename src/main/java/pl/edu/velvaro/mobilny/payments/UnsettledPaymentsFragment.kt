/*
 * Shows the user's unsettled payments as a list grouped by faculty, with refresh and search turned
 * off. buildElements turns the model's payments into ContentItems, and each one carries a
 * PaymentItem in its argument bundle under the key "PAYMENT_LIST_CONTENT". createAdapter reads
 * that same key to pull the PaymentItems back out and passes them to PaymentsAdapter. The two
 * methods must agree on the key and on the PaymentItem type, or the payments silently drop out of
 * the list.
 */
package pl.edu.velvaro.mobilny.payments

import app.calendar2.BundleBuilder
import androidx.recyclerview.widget.RecyclerView

import java.text.SimpleDateFormat
import java.util.Locale

import payments.PaymentDeadlineComparator
import payments.adapters.PaymentItem
import payments.adapters.PaymentsAdapter
import payments.adapters.PlanChosenPayment
import payments.adapters.PlanToChoosePayment
import payments.adapters.ToPayPayment

import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.payments.PaymentState

import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.payments.UserPaymentsModel
import pl.edu.aps.mobilny.R
import strings.toDisplayText

class UnsettledPaymentsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {
    override val titleResId: Int = R.string.fragment_payments_title
    override val noItemsStringId: Int = R.string.payments_no_unsettled_payments
    override fun isRefreshEnabled(): Boolean = false
    override val searchEnabled = false
    override val searchHintStringId = 0
    override val navigationItemId = R.id.nav_payments

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // A ContentItem whose bundle lacks the key, or holds something other than a PaymentItem,
        // maps to null, and mapNotNull removes it. Any other kind of element passes through
        // unchanged.
        val unwrappedElements = elements.mapNotNull { element ->
            if (element is ContentItem)
                element.arguments.getSerializable("PAYMENT_LIST_CONTENT") as? PaymentItem
            else
                element
        }
        return PaymentsAdapter(unwrappedElements)
    }

    /**
     * Lists the payments by faculty, each faculty's payments sorted by deadline.
     */
    override fun buildElements(model: UserPaymentsModel): List<GenericListItem> {
        val paymentsModel = model
        val elements = mutableListOf<GenericListItem>()
        val payments = paymentsModel.payments
        // Faculties keep the order in which they first appear, so payments from A, B, A give
        // sections [A, B]. A null payments list gives no sections and no elements. Null faculties
        // collapse into one group, which the equality filter below still matches.
        val faculties = payments?.map { it.faculty }?.distinct() ?: listOf()

        // One formatter is built per call and passed to every faculty's comparator. The fixed
        // pattern and locale keep the deadline parsing independent of the device settings.
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        for (faculty in faculties) {
            // The same header object is given to every item of this faculty, which links those
            // items to one section.
            val header = GenericListItemSection(faculty?.name.toDisplayText())
            val facultyPayments =
                payments?.filter { it.faculty == faculty }?.sortedWith(PaymentDeadlineComparator(
                    simpleDateFormat)) ?: listOf()
            for (payment in facultyPayments) {
                val formattedDescription = payment.description.toDisplayText()
                val type = payment.type
                // The payment state picks the item type. Unpaid payments carry the amounts and the
                // account number, and plans waiting for a choice carry the payment id and the
                // available plans. Any other state yields null, and the payment is left out.
                val paymentListItem: PaymentItem? =
                    when (payment.state) {
                        PaymentState.UNPAID -> ToPayPayment(
                            payment.saldo,
                            payment.type,
                            payment.description,
                            payment.paymentDeadline,
                            payment.interest,
                            payment.totalAmount,
                            payment.currency,
                            payment.faculty,
                            payment.accountNumber,
                            header
                        )
                        PaymentState.INSTALLMENT_PLAN_TO_CHOOSE -> PlanToChoosePayment(
                            payment.id,
                            payment.availableInstallmentPlans,
                            payment.type,
                            payment.description,
                            payment.currency,
                            payment.faculty,
                            payment.defaultChoiceDate,
                            header
                        )
                        PaymentState.INSTALLMENT_PLAN_CHOSEN -> PlanChosenPayment(
                            payment.chosenInstallmentPlan,
                            payment.type,
                            payment.description,
                            payment.currency,
                            payment.dateOfPlanChoice,
                            payment.faculty,
                            header
                        )
                        else -> null
                    }
                // The item is stored under the same key that createAdapter reads. The description
                // and the type's description are converted to display text first; a null type
                // gives the display text of null.
                if (paymentListItem != null) {
                    elements.add(
                        ContentItem(
                            formattedDescription,
                            type?.description.toDisplayText(),
                            arguments = BundleBuilder.build("PAYMENT_LIST_CONTENT" to paymentListItem),
                            header = header
                        )
                    )
                }
            }
        }
        return elements
    }
}
