/*
 * Extends the generic adapter so that it shows only the expandable section entries of the given
 * list. At construction it records where those sections sit in the original list (sectionIndices)
 * and copies the sections themselves into items3. items3 then drives item count, view type,
 * binding and header lookup, while the inherited items still holds the full list. Type 6 is built
 * here as an ExpandableSectionView holder, and every other type is passed on to the parent's
 * creation. Example: for [content, expandable, space, expandable], sectionIndices is [1, 3],
 * items3 holds the two sections and getItemCount is 2.
 */
package app.list.items

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.views.ExpandableSectionView
import app.views.TermItemView
import pl.edu.aps.mobilny.R

class ExpandableListAdapter(values: List<GenericListItem>, onItemClick: (Bundle) -> Unit) :
    GenericListAdapter(values, onItemClick) {
    /**
     * Positions in the original values list that hold an expandable section, filled once by the
     * init block below.
     */
    var sectionIndices: MutableList<Int>

    init {
        sectionIndices = values.withIndex()
            .filter { it.value is GenericListItemExpandableSection }
            .map { it.index }
            .toMutableList()
    }

    // Only the expandable sections are shown by this adapter.
    val items3: MutableList<GenericListItem>

    init {
        items3 = values.withIndex()
            .filter { it.value is GenericListItemExpandableSection }
            .map { it.value }
            .toMutableList()
    }

    val selectedItems = mutableSetOf<Any?>()

    /**
     * Reads the header of the section at this position in items3 and shows its title only when it
     * is a GenericListItemSection; any other header leaves the view as it was.
     */
    override fun onBindHeaderViewHolder(holder: SectionViewHolder, position: Int) {
        val header = items3[position].header
        if (header is GenericListItemSection) {
            (holder.itemView as? TermItemView)?.setTerm(header.sectionTitle)
        }
    }

    /**
     * Uses the same id rule as the parent, but it is looked up through items3, so positions refer
     * to the filtered list.
     */
    override fun getHeaderId(position: Int): Long {
        val header = items3[position].header
        return if (header is GenericListItemSection) {
            header.hashCode().toLong()
        } else {
            -1
        }
    }

    /**
     * Uses the parent's codes plus 6 for expandable sections, and 5 is never produced. Since
     * items3 holds only GenericListItemExpandableSection entries, every position maps to 6.
     */
    override fun getItemViewType(position: Int): Int = when (items3[position]) {
        is GenericListNoItems -> 0
        is GenericListItemSection -> 1
        is GenericListItemContent -> 2
        is GenericListItemOnelineContent -> 3
        is GenericListItemSpace -> 4
        is GenericListItemExpandableSection -> 6
        else -> throw Exception("Invalid item type")
    }

    /**
     * Mirrors the parent's binding but casts items3 entries. For ExpandableHeaderHolder it copies
     * the section's title and description into the view's two text fields.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoItemsHolder -> {
                val item: GenericListNoItems = items3[position] as GenericListNoItems
                holder.view.setTerm(item.text)
            }

            is SectionViewHolder -> {
                val item: GenericListItemSection = items3[position] as GenericListItemSection
                (holder.itemView as? TermItemView)?.setTerm(item.sectionTitle)
            }

            is ContentHolder -> {
                val item: GenericListItemContent = items3[position] as GenericListItemContent
                val showsTermDescription: Boolean = position == 0 || item.header != items[position - 1].header
                val description: String? = (item.header as? GenericListItemSection)?.sectionTitle
                holder.view.apply {
                    setTitle(item.title)
                    setDescription(item.description)
                    setSubtitle(item.description2)
                    setOnClickListener { onItemClick(item.arguments) }
                    contentDescription = if (showsTermDescription) description else null
                }
            }

            is OnelineHolder -> {
                val item: GenericListItemOnelineContent = items3[position] as GenericListItemOnelineContent
                val showsTermDescription: Boolean = position == 0 || item.header != items[position - 1].header
                val description: String? = (item.header as? GenericListItemSection)?.sectionTitle
                holder.view.apply {
                    setTitle(item.title)
                    setOnClickListener { onItemClick(item.arguments) }
                    contentDescription = if (showsTermDescription) description else null
                }
            }

            is PlainHolder -> {

            }

            is ExpandableHeaderHolder -> {
                val item = items3[position] as GenericListItemExpandableSection
                // The safe cast turns binding into a no-op if the holder's view is not an
                // ExpandableSectionView.
                val v = (holder.itemView as? ExpandableSectionView)
                v?.apply {
                    titleText.text = item.sectionTitle
                    descriptionText.text = item.sectionDescription
                }
            }
        }
    }

    /**
     * Holder for type 6. arrow is looked up by R.id.img_arrow inside the given view and stays null
     * when no such child exists, which the safe call below tolerates.
     */
    class ExpandableHeaderHolder(view: View) : RecyclerView.ViewHolder(view) {
        companion object {
            const val viewTypeId = 0
        }

        var arrow: ImageView? = view.findViewById<ImageView>(R.id.img_arrow)

        init {
            arrow?.setOnClickListener {

            }
        }
    }

    /**
     * Only type 6 builds a view here, with full width and wrapped height. Every other code goes to
     * the parent, which throws for codes it does not know.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return when (viewType) {
            6 -> ExpandableHeaderHolder(
                ExpandableSectionView(parent.context).apply { layoutParams = params })

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    /**
     * Count and ids come from items3, and the position itself serves as the item id, so ids follow
     * order rather than content.
     */
    override fun getItemCount(): Int = items3.size
    override fun getItemId(position: Int): Long = position.toLong()
}
