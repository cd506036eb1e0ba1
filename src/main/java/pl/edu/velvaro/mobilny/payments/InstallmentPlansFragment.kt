/*
 * Lists installment plans in one of two modes fixed at construction: one plan that is already
 * chosen, or the plans of one payment group that are still open to choose. buildElements wraps
 * every plan as an InstallmentPlanItem inside a ContentItem bundle, with a section header taken
 * from the faculty name. createAdapter unpacks those items for InstallmentPlanAdapter. The
 * adapter's click callback waits for chooseInstallmentPlanLambda and reloads the list when it
 * returns true.
 */
package pl.edu.velvaro.mobilny.payments

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.runBlocking
import pl.edu.aps.mobilny.R
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.payments.UserPaymentsModel
import pl.edu.velvaro.mobilny.base.UsosListFragment
import payments.adapters.InstallmentPlanAdapter
import payments.adapters.InstallmentPlanItem
import payments.adapters.PlanChosenPayment
import payments.adapters.PlanToChoosePayment
import payments.InstallmentCountComparator
import localization.localized

class InstallmentPlansFragment @JvmOverloads constructor(
    private val singlePlanMode: Boolean = false,
    val planGroup: PlanToChoosePayment? = null,
    private val singlePlan: PlanChosenPayment? = null
) : UsosListFragment<PaymentsViewModel, UserPaymentsModel>(
    PaymentsViewModel::class
) {
    companion object {
        /**
         * Bundle key shared by buildElements, which writes each InstallmentPlanItem, and
         * createAdapter, which reads it back.
         */
        private const val INSTALLMENT_PLAN = "INSTALLMENT_PLAN"
        private const val defaultMode = 0
    }

    override val titleResId = R.string.payments_installment_plans
    override val noItemsStringId = R.string.payments_no_installment_plans
    override val searchHintStringId = 0
    override val navigationItemId: Int = R.id.nav_payments
    val emptyIconRes: Int
        get() = 0
    override val searchEnabled: Boolean = false
    override fun isRefreshEnabled(): Boolean = false

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // Content items are unpacked to their plan; any other element is passed on as is
        val installmentPlans = elements.mapNotNull {
            if (it is ContentItem) it.arguments.getSerializable(INSTALLMENT_PLAN) as? InstallmentPlanItem else it
        }
        // runBlocking waits on the calling thread for chooseInstallmentPlanLambda and returns its
        // Boolean. apply then sees that Boolean as this, so reload() runs only on true.
        return InstallmentPlanAdapter(installmentPlans as List<InstallmentPlanItem>) { installmentPlan ->
            runBlocking {
                chooseInstallmentPlanLambda(installmentPlan)
            }.apply {
                if (this) reload()
            }
        }
    }

    override fun buildElements(model: UserPaymentsModel): List<GenericListItem> =
        model.run {
            val list = mutableListOf<GenericListItem>()
            // Single mode always adds exactly one item, even when singlePlan is null; its fields
            // then reach localized() and the item as nulls. The item is flagged true, carries the
            // chosen plan's paymentId and installments, and leaves the group payment id, plan id
            // and default date null. It passes a fixed "N" in the slot that list mode fills with
            // each plan's isDefault.
            if (singlePlanMode) {
                val header = GenericListItemSection(singlePlan?.faculty?.name.localized())
                list.add(
                    ContentItem(
                        title = singlePlan?.type?.description.localized(),
                        description = singlePlan?.description.localized(),
                        arguments = bundleOf(
                            INSTALLMENT_PLAN to InstallmentPlanItem(
                                true,
                                singlePlan?.paymentId,
                                null,
                                null,
                                singlePlan?.type,
                                singlePlan?.currency,
                                singlePlan?.chosenInstallmentPlan?.installments,
                                null,
                                "N",
                                header
                            )
                        ),
                        header = header
                    )
                )
            } else {
                // The plans are ordered by InstallmentCountComparator before items are built. A
                // null planGroup or a null plan list gives an empty list through orEmpty().
                planGroup?.availableInstallmentPlans?.sortedWith(InstallmentCountComparator())
                    .orEmpty().forEach {
                        // A new header is made for each plan, but all of them carry the same
                        // faculty name. Title and description also come from the group, so only
                        // the plan id, installments and isDefault differ between items.
                        val header = GenericListItemSection(planGroup?.faculty?.name.localized())
                        list.add(
                            ContentItem(
                                title = planGroup?.type?.description.localized(),
                                description = planGroup?.description.localized(),
                                arguments = bundleOf(
                                    INSTALLMENT_PLAN to InstallmentPlanItem(
                                        false,
                                        null,
                                        this@InstallmentPlansFragment.planGroup?.paymentId,
                                        it.id,
                                        this@InstallmentPlansFragment.planGroup?.type,
                                        this@InstallmentPlansFragment.planGroup?.currency,
                                        it.installments,
                                        this@InstallmentPlansFragment.planGroup?.defaultChoiceDate,
                                        it.isDefault,
                                        header
                                    )
                                ),
                                header = header
                            )
                        )
                    }
            }
            // run returns this list as the result of buildElements.
            list
        }
}
