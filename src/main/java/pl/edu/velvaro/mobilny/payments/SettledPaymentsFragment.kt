/*
 * Builds the settled payments list from the same shared payments model, grouping payments by
 * faculty and sorting each group with PaymentLatestRemittanceComparator. Each payment's fields are
 * copied into a SettledPayment together with its section header, and that object is stored in the
 * ContentItem arguments. createAdapter reads it back under the same key and hands the result to
 * SettledPaymentAdapter. Refresh and search are turned off.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.recyclerview.widget.RecyclerView
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.payments.UserPaymentsModel
import app.calendar2.BundleBuilder
import payments.PaymentLatestRemittanceComparator
import payments.adapters.SettledPayment
import payments.adapters.SettledPaymentAdapter
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import logging.StringUtils
import java.text.SimpleDateFormat
import java.util.Locale

class SettledPaymentsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {

    override val titleResId: Int
        get() = R.string.fragment_payments_title
    override val noItemsStringId: Int
        get() = R.string.payments_no_settled_payments

    override fun isRefreshEnabled(): Boolean = false

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Content items are replaced by their stored payment, other items are passed through
        val adapterItems = elements.mapNotNull { if (it is ContentItem) it.arguments.getSerializable("PAYMENT_LIST_CONTENT") as? SettledPayment else it }
        return SettledPaymentAdapter(adapterItems)
    }

    override fun buildElements(model: UserPaymentsModel): List<GenericListItem> {
        val items = mutableListOf<GenericListItem>()
        // payments may be null, so orEmpty is applied at each use, and a null list gives no
        // sections and no items.
        val payments = model.payments
        val units =
            payments.orEmpty().map { it.faculty }.distinct()
        // One parser is built here and shared by every comparator created in the loop below.
        val dateParser = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        for (u in units) {
            val sectionItem = GenericListItemSection(StringUtils.displayText(u?.name))
            // The whole payment list is filtered again for each faculty, so the cost grows with
            // faculties times payments.
            payments.orEmpty().filter { it.faculty == u }
                .sortedWith(PaymentLatestRemittanceComparator(dateParser)).forEach {
                    items.add(
                        ContentItem(
                            title = StringUtils.displayText(it.description),
                            description = StringUtils.displayText(it.type?.description),
                            arguments = BundleBuilder.build("PAYMENT_LIST_CONTENT" to SettledPayment(it.type,
                                it.description,
                                it.paymentDeadline,
                                it.saldo,
                                it.totalAmount,
                                it.currency,
                                it.faculty,
                                it.remittances,
                                sectionItem)),
                            header = sectionItem
                        )
                    )
                }
        }

        return items
    }

    override val navigationItemId: Int
        get() =
            R.id.nav_payments

    override val searchEnabled: Boolean get() {
        return false
    }
    override val searchHintStringId: Int get() {
        return 0
    }
}
