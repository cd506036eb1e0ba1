/*
 * RecyclerView adapter that shows ContentItem entries as administrative document views and hands
 * every other item to GenericListAdapter. Content items get view type 2, whose holder wraps a
 * document view wired to the three optional click listeners given by the caller. Binding sets an
 * accessibility title only on the first item of each header group, then passes the document read
 * from the item's arguments to the view.
 */
package app.ui.documents

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brimelio.model.AdministrativeDocumentModel
import app.brimelio.view.AdministrativeDocumentView
import app.list.items.ContentItem
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet

class AdministrativeDocsAdapter(
    values: List<GenericListItem>,
    private val receiveDocumentClickListener: AdministrativeDocumentView.ReceiveDocumentClickListener?,
    private val getUpoClickListener: AdministrativeDocumentView.UpoDownloadClickListener?,
    private val getUpdClickListener: AdministrativeDocumentView.UpdDownloadClickListener?
) :
    GenericListAdapter(values, DefaultClickAction) {

    override fun getItemViewType(position: Int) =
        if (items[position] is ContentItem) {
            // Type 2 must match the branch in onCreateViewHolder, and it must differ from any type
            // the base adapter returns, or base items would get document views.
            2
        } else {
            super.getItemViewType(position)
        }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        when (viewType) {
            2 -> {
                val itemView = AdministrativeDocumentView(parent.context).apply {
                    receiveDocumentClickListener = this@AdministrativeDocsAdapter.receiveDocumentClickListener
                    getUPOClickListener = this@AdministrativeDocsAdapter.getUpoClickListener
                    getUPDClickListener = this@AdministrativeDocsAdapter.getUpdClickListener
                }.applyLayoutParams()

                val transition = TransitionSet().apply {
                    this.addTransition(ChangeBounds())
                    this.setDuration(500)
                    this.setInterpolator(FastOutLinearInInterpolator())
                }
                // Starts a delayed ChangeBounds transition rooted at the new view, so bound
                // changes in its next layout pass animate over 500 ms with fast-out-linear-in
                // easing.
                TransitionManager.beginDelayedTransition(
                    itemView,
                    transition
                )

                DocumentViewHolder(itemView)
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }

    class DocumentViewHolder(val documentView: AdministrativeDocumentView) :
        RecyclerView.ViewHolder(documentView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int): Unit = when (holder) {
        is DocumentViewHolder -> {
            val item = items[position] as ContentItem
            // For example, headers A, A, B show titles at positions 0 and 2 only.
            val showTitle =
                position == 0 || item.header != items[position - 1].header

            holder.documentView.setAccessibilityTitle(
                title = if (showTitle)
                    item.header.run { this as? GenericListItemSection }?.sectionTitle
                else
                    null
            )

            // Each content item must hold an AdministrativeDocumentModel under the DOCUMENT key; a
            // missing or different value makes the cast throw.
            val document = item.arguments.getSerializable("DOCUMENT") as AdministrativeDocumentModel
            holder.documentView.setInfoAboutDocument(
                document
            )
        }

        else -> super.onBindViewHolder(holder, position)
    }

}
