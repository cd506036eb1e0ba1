/*
 * Turns the remittances in the payments model into a list grouped by faculty. buildElements
 * filters them by the unsettledOnly flag, sorts each faculty's remittances by date, and emits one
 * ContentItem per remittance under a section for its faculty, storing the remittance and its
 * section in the item's arguments. createAdapter later unpacks those stored objects for
 * RemittanceAdapter, so both methods must use the same argument key. Search and refresh are turned
 * off.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.recyclerview.widget.RecyclerView
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.payments.UserPaymentsModel
import app.calendar2.BundleBuilder
import payments.RemittanceDateComparator
import payments.adapters.RemittanceAdapter
import payments.adapters.RemittancePayment
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import logging.StringUtils
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * JvmOverloads also gives a no-argument constructor, which yields the default unsettledOnly of
 * false.
 */
class RemittancesFragment @JvmOverloads constructor(private val unsettledOnly: Boolean = false) :
    UsosListFragment<PaymentsViewModel, UserPaymentsModel>(PaymentsViewModel::class) {

    override val titleResId: Int
        get() = R.string.fragment_payments_title
    override val noItemsStringId: Int
        get() = if (unsettledOnly) R.string.payments_no_remittances else R.string.payments_no_unsettled_remittances
    override fun isRefreshEnabled(): Boolean = false

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Content items are replaced by their stored remittance, other items are passed through
        val adapterItems = elements.mapNotNull { if (it is ContentItem) it.arguments.getSerializable("REMITTANCES_LIST_CONTENT") as? RemittancePayment else it }
        return RemittanceAdapter(adapterItems)
    }

    override fun buildElements(model: UserPaymentsModel): List<GenericListItem> {
        val remittances =
            if (unsettledOnly) {
                // Settled remittances, plus unsettled ones marked as overpayment
                model.remittances.orEmpty().filter { it.isSettled == true || it.isSettled == false && it.status == "NADPLATA" }
            } else model.remittances.orEmpty().filter { it.isSettled == false }

        val items = mutableListOf<GenericListItem>()
        // Faculties keep the order in which each first appears in the filtered list, and
        // remittances with a null faculty form one group of their own.
        val units =
            remittances.map { it.faculty }.distinct()
        // A single parser is built once and handed to every per-faculty comparator.
        val dateParser = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

        for (u in units) {
            val sectionItem = GenericListItemSection(StringUtils.displayText(u?.name))
            // Each faculty rescans the whole filtered list, so the work grows with faculties times
            // remittances.
            remittances.filter { it.faculty == u }
                .sortedWith(RemittanceDateComparator(dateParser)).forEach {
                    items.add(
                        ContentItem(
                        title = StringUtils.displayText(it.description),
                        description = "${it.date}",
                        arguments = BundleBuilder.build("REMITTANCES_LIST_CONTENT" to RemittancePayment(it, sectionItem)),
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
