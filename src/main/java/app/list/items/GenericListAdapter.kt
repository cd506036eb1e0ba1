/*
 * Shows a fixed list of GenericListItem values in a RecyclerView by mapping each concrete item
 * class to a numeric view type, creating a matching custom view and binding the item's fields into
 * it. Clicks on content rows hand the item's Bundle to the onItemClick callback given at
 * construction. Through DecoratableAdapter it also supplies header views: getHeaderId groups rows
 * by their header, and the header holder methods build and fill a section-title view. The passed
 * list is held as is and is not changed here.
 */
package app.list.items

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.views.NoElementsView
import app.views.SpaceView
import app.views.TermItemView
import app.views.TestListItemView
import app.views.TextItemView
import decoration.DecoratableAdapter

open class GenericListAdapter(values: List<GenericListItem>, val onItemClick: (Bundle) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), DecoratableAdapter<GenericListAdapter.SectionViewHolder> {
    /**
     * Every position in the methods below indexes into this list.
     */
    val items: List<GenericListItem> = values

    override fun getItemCount(): Int = items.size

    /**
     * The codes are 0 for the empty-list placeholder, 1 for a section title, 2 for a content row,
     * 3 for a one-line row and 4 for a spacer. Any other item class throws, so a list containing
     * expandable sections needs a subclass such as ExpandableListAdapter.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is GenericListNoItems -> 0
        is GenericListItemSection -> 1
        is GenericListItemContent -> 2
        is GenericListItemOnelineContent -> 3
        is GenericListItemSpace -> 4
        else -> throw Exception("Invalid item type")
    }

    /**
     * Each code from getItemViewType gets a view created in code plus its holder, and every view
     * receives full-width, wrap-content layout params.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> NoItemsHolder(NoElementsView(parent.context).applyLayoutParams())
            1 -> SectionViewHolder(TermItemView(parent.context).applyLayoutParams())
            2 -> ContentHolder(TestListItemView(parent.context).applyLayoutParams())
            3 -> OnelineHolder(TextItemView(parent.context).applyLayoutParams())
            4 -> PlainHolder(SpaceView(parent.context).applyLayoutParams())
            else -> throw  Exception("Invalid create item type")
        }
    }

    /**
     * The holder class picks the branch, then the item is cast to the matching class; the cast
     * throws if the holder and the item at that position disagree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NoItemsHolder -> {
                val item: GenericListNoItems = items[position] as GenericListNoItems
                holder.view.setTerm(item.text)
            }

            is SectionViewHolder -> {
                val item: GenericListItemSection = items[position] as GenericListItemSection
                (holder.itemView as? TermItemView)?.setTerm(item.sectionTitle)
            }

            is ContentHolder -> {
                val item: GenericListItemContent = items[position] as GenericListItemContent
                // The section title is read aloud only on the first row of a group. Example: with
                // GenericListItemSection headers A, A, B the rows get contentDescription "A",
                // null, "B", since != compares headers with equals.
                val showsTermDescription: Boolean = position == 0 || item.header != items[position - 1].header
                val description: String? = (item.header as? GenericListItemSection)?.sectionTitle
                holder.view.apply {
                    setTitle(item.title)
                    setDescription(item.description)
                    setSubtitle(item.description2)
                    // Each bind sets a new listener that captures this item's Bundle, so a
                    // recycled view never fires for its previous item.
                    setOnClickListener { onItemClick(item.arguments) }
                    contentDescription = if (showsTermDescription) description else null
                }
            }

            is OnelineHolder -> {
                val item: GenericListItemOnelineContent = items[position] as GenericListItemOnelineContent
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

            else -> throw Exception("Invalid bind item type")
        }
    }

 /**
  * Declared final and reuses type 1, so header views are always the same TermItemView used for
  * section rows.
  */
 final override   fun onCreateHeaderViewHolder(parent: ViewGroup): SectionViewHolder {
        return onCreateViewHolder(parent, 1) as SectionViewHolder
    }

 override   fun onBindHeaderViewHolder(holder: SectionViewHolder, position: Int) {
        val header = items[position].header
        if (header is GenericListItemSection) {
            (holder.itemView as? TermItemView)?.setTerm(header.sectionTitle)
        }
    }

   /**
    * Rows whose GenericListItemSection headers have equal hashCode share one header id, and rows
    * with any other or a null header get -1.
    */
   override  fun getHeaderId(position: Int): Long {
        val header = items[position].header
        return if (header is GenericListItemSection) {
            header.hashCode().toLong()
        } else {
            -1
        }
    }

    fun createLayoutParams(): RecyclerView.LayoutParams =
        RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    // Gives a newly created item view full width and wrapped height.
    fun <T : View> T.applyLayoutParams(): T {
        layoutParams = createLayoutParams()
        // Returning the receiver lets the call be chained inside the holder constructors above.
        return this
    }


    /**
     * These holders keep a typed view so binding can call view-specific setters without casting;
     * SectionViewHolder and PlainHolder keep none.
     */
    class NoItemsHolder(val view: NoElementsView) : RecyclerView.ViewHolder(view)
    class SectionViewHolder(item: View) : RecyclerView.ViewHolder(item)
    class ContentHolder(val view: TestListItemView) : RecyclerView.ViewHolder(view)
    class OnelineHolder(val view: TextItemView) : RecyclerView.ViewHolder(view)
    class PlainHolder(item: SpaceView) : RecyclerView.ViewHolder(item)

}
