/*
 * Shows the user's payment accounts as a list built from a UserPaymentsModel. buildElements wraps
 * each account in a ContentItem and stores an AccountItem in its bundle. createAdapter later reads
 * those AccountItems back out and gives them to AccountItemAdapter. Search and refresh are both
 * turned off.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import pl.edu.aps.mobilny.R
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import payments.adapters.AccountItem
import payments.adapters.AccountItemAdapter
import localization.localized

class AccountsFragment : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(
    PaymentsViewModel::class
) {
    override val titleResId = R.string.fragment_payments_title
    override val noItemsStringId = R.string.payments_no_accounts
    override val searchHintStringId = 0
    override val navigationItemId: Int = R.id.nav_payments
    val emptyIconRes: Int
        get() = 0
    override val searchEnabled: Boolean = false
    override fun isRefreshEnabled(): Boolean = false

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Content items are unpacked to their account; any other element is passed on as is
        val accounts = elements.mapNotNull {
            if (it is ContentItem) it.arguments.getSerializable(ACCOUNT_LIST_CONTENT) as? AccountItem else it
        }
        return AccountItemAdapter(accounts as List<AccountItem>)
    }

    /**
     * A null accounts list gives no elements. Otherwise each account becomes exactly one item, in
     * the model's order, titled with its faculty name and described by its account name.
     */
    override fun buildElements(model: UserPaymentsModel): List<GenericListItem> =
        model.accounts?.map {
            ContentItem(
                title = it.faculty?.name.localized(),
                description = it.accountName.localized(),
                arguments = bundleOf(ACCOUNT_LIST_CONTENT to AccountItem(it))
            )
        } ?: emptyList()

    companion object {
        // Bundle key used by buildElements to store the AccountItem and by createAdapter to read
        // it back, so the two uses must match.
        private const val ACCOUNT_LIST_CONTENT = "ACCOUNT_LIST_CONTENT"
    }
}
