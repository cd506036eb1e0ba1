/*
 * Lists installment plans as cards on top of GenericListAdapter. InstallmentPlanItem entries get
 * view type 0. Each card is created with the adapter's onPlanChosen callback and then binds itself
 * from the item. Other items go to the base adapter.
 */
package payments.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.payments.view.InstallmentPlanCardView

class InstallmentPlanAdapter(
    values: List<GenericListItem>,
    val onPlanChosen: (String) -> Boolean
) : GenericListAdapter(values, PlanChoiceIgnoreLambda) {

    /**
     * Handed to the base adapter as its bundle handler; it ignores every bundle.
     */
    private object PlanChoiceIgnoreLambda : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {}
    }

    class InstallmentPlanViewHolder(item: InstallmentPlanCardView) : RecyclerView.ViewHolder(item) {
        val binding: InstallmentPlanCardView = item
    }

    override fun getItemCount(): Int = items.size

    /**
     * Type 0 pairs with the creation branch below; other items keep the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is InstallmentPlanItem -> 0
            else -> super.getItemViewType(position)
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is InstallmentPlanAdapter.InstallmentPlanViewHolder -> {
                val plan = items[position]
                // The cast holds only while view type 0 is given solely to InstallmentPlanItem, as
                // getItemViewType does.
                holder.binding.bind(plan as InstallmentPlanItem)
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> {
                InstallmentPlanViewHolder(
                    InstallmentPlanCardView(parent.context).also {
                        it.applyLayoutParams()
                        // The callback is set once when the card is created and is not reset on
                        // bind, so a recycled card keeps the same callback.
                        it.onPlanChosen = onPlanChosen
                    })
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
}
