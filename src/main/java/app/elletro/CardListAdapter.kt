/*
 * Extends the generic list adapter with two custom row kinds, university info rows and card rows,
 * chosen by the serializable object stored under "LIST_ITEM" in a content item's arguments.
 * getItemViewType inspects that object and returns one of two private view-type codes.
 * onCreateViewHolder builds the matching expandable or card item view, and onBindViewHolder reads
 * the same object again to fill it. Any other row is handed to the base adapter at each of these
 * steps. Binding also attaches a click listener to every button and, for card rows, picks a card
 * generator that decides whether the side previews are shown.
 */
package app.elletro

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.ui2.ActionClickListener
import pl.edu.velvaro.mobilny.eID.generators.EmptyStaffCardGenerator
import app.groups.ui.ActionClickListener2
import app.ui.common.MultiActionClickListener
import app.brimelio.view.CallbackClickListener
import app.brimelio.view.RouterClickListener
import app.cards.ui.CardItemView
import app.cards.ui.ExpandableItemView
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.ContentItem

import listeners.ViewClickDispatcher

import cards.CardListItem
import cards.InfoItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.eID.generators.CardGenerator
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User

class CardListAdapter(values: List<GenericListItem>) : GenericListAdapter(values,
    DefaultClickAction
) {

    /**
     * Only the two custom codes get custom views, each full width with wrapping height; because
     * they are matched first, a base adapter type with the same value would be taken over by these
     * branches.
     */
    override fun onCreateViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return when(type){
            UNIVERSITY_INFO_VIEW_TYPE -> {
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val itemView = ExpandableItemView(parent.context)
                itemView.layoutParams = params
                UniversityViewHolder(itemView)
            }
            CARD_VIEW_TYPE -> {
                val params = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                val itemView = CardItemView(parent.context)
                itemView.layoutParams = params
                CardViewHolder(itemView)
            }
            else -> super.onCreateViewHolder(parent, type)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The branch is chosen by holder class, and the item is read again from the arguments; if
        // it is missing or of another class, the method returns without touching the view, which
        // keeps whatever it showed before.
        if (holder is UniversityViewHolder) {
            val item = (items[position] as? ContentItem)?.arguments?.getSerializable("LIST_ITEM") as? InfoItem ?: return

            // The item is stored on the view, and the expanded part is visible only while the
            // item's stateOpen flag is set.
            holder.view.apply {
                this.item = item
                title.text = item.title
                extendedContainer.visibility = if (item.stateOpen) View.VISIBLE else View.GONE

                // The description joins the title, or an empty string when it is null, with the
                // hide or expand hint; for example, a null title with stateOpen false gives ", "
                // followed by the expand text.
                val stateDesc = if (item.stateOpen) context.getString(R.string.accessibility_hide) else context.getString(R.string.accessibility_expand)
                basicContainer.contentDescription = "${item.title ?: ""}, $stateDesc"

                codeValue.text = item.displayCode

                buttonAztec.setOnClickListener(ActionClickListener2(this, item, 4))
                buttonBarcode.setOnClickListener(ActionClickListener(this, item, 3))
            }
        } else if (holder is CardViewHolder) {
            // This uses the same early return as the university branch, here when the stored
            // object is not a CardListItem.
            val item = (items[position] as? ContentItem)?.arguments?.getSerializable("LIST_ITEM") as? CardListItem ?: return

            holder.view.apply {
                cardModel = item
                title.text = item.title
                extendedContainer.visibility = if (item.stateOpen) View.VISIBLE else View.GONE

                val stateDesc = if (item.stateOpen) context.getString(R.string.accessibility_hide) else context.getString(R.string.accessibility_expand)
                basicContainer.contentDescription = "${item.title ?: ""}, $stateDesc"

                // The library section shows only for a non-blank barcode number; a null card or
                // number hides it and leaves the description ending in ": " with nothing after it.
                val libraryNumber = item.card?.barcodeNumber
                libraryContainer.visibility = if (!libraryNumber.isNullOrBlank()) View.VISIBLE else View.GONE
                libraryContainer.contentDescription = context.getString(R.string.eid_barcode_number) + ": " + (libraryNumber ?: "")
                buttonLibraryAztec.setOnClickListener(app.attendance.MultiClickHandler(this, item, 1))
                buttonLibraryBarcode.setOnClickListener(ViewClickDispatcher(this, item, 1))

                // The chip UID section follows the same rule: it is hidden when the card or UID is
                // null or blank.
                val chipUid = item.card?.contactlessChipUid
                mifareContainer.visibility = if (!chipUid.isNullOrBlank()) View.VISIBLE else View.GONE
                mifareContainer.contentDescription = context.getString(R.string.eid_mifare_number) + ": " + (chipUid ?: "")
                buttonMifareAztec.setOnClickListener(app.ui.common.ActionClickListener(this, item, 2))
                buttonMifareBarcode.setOnClickListener(MultiActionClickListener(this, item, 3))

                buttonCardFront.setOnClickListener(RouterClickListener(this, item, 3))
                buttonCardBack.setOnClickListener(CallbackClickListener(this, item, 2))

                // Any other or missing card type falls back to the empty staff generator, created reflectively
                val generatorDelegate: CardGenerator = when (item.card?.type) {
                    // A missing user is replaced by a new default User, so every generator
                    // receives a non-null one.
                    CardType.STUDENT -> StudentCardGenerator(this, context.resources, item.user ?: User(), context)
                    CardType.PHD -> PhdCardGenerator(this, context.resources, item.user ?: User(), context)
                    else -> EmptyStaffCardGenerator::class.java.getConstructor(View::class.java, Resources::class.java, User::class.java, Context::class.java).newInstance(this, context.resources, item.user ?: User(), context)
                }
                // Both previews follow the single disabled flag in the same direction: when it is
                // true, the front and back previews are both gone, and otherwise both are visible.
                val disabled = generatorDelegate.isDisabled()
                frontSidePreview.visibility = if (disabled) View.GONE else View.VISIBLE
                backSidePreview.visibility = if (!disabled) View.VISIBLE else View.GONE
            }
        } else {
            // Rows that are not one of the two custom holders are bound by the generic adapter.
            super.onBindViewHolder(holder, position)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The base type is computed first but returned only when the stored object is neither an
        // InfoItem nor a CardListItem, which keeps the choice here in step with
        // onCreateViewHolder.
        val oldType = super.getItemViewType(position)
        val item = (items[position] as? ContentItem)?.arguments?.getSerializable("LIST_ITEM")

        return when (item) {
            is InfoItem -> UNIVERSITY_INFO_VIEW_TYPE
            is CardListItem -> CARD_VIEW_TYPE
            else -> oldType
        }
    }

    /**
     * Each holder keeps a typed reference to its view, so binding reaches child views without
     * casting itemView.
     */
    class UniversityViewHolder(val view: ExpandableItemView) : RecyclerView.ViewHolder(view)
    class CardViewHolder(val view: CardItemView) : RecyclerView.ViewHolder(view)

    companion object {
        /**
         * These private codes are returned by getItemViewType and matched in onCreateViewHolder,
         * so the two values must stay distinct.
         */
        private const val UNIVERSITY_INFO_VIEW_TYPE = 1000
        private const val CARD_VIEW_TYPE = 1001
    }
}
