package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Section headers of a list: the first row of each section is set down by its header's height and
 * the header is drawn in that space; the header of the topmost visible row's section stays pinned
 * to the top of the list until the next section's header pushes it up.
 */
class AdapterDataObserver(adapter: DecoratableAdapter<*>) : RecyclerView.ItemDecoration() {
    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as DecoratableAdapter<RecyclerView.ViewHolder>
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION || !startsSection(position)) return
        outRect.top = headerView(parent, position, adapter.getHeaderId(position)).height
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        var pinned = true
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val headerId = adapter.getHeaderId(position)
            // The topmost row's header is pinned; further down only a section's first row has one.
            if (headerId == -1L || !pinned && !startsSection(position)) continue
            val header = headerView(parent, position, headerId)
            var top = child.top + child.translationY.toInt() - header.height
            if (pinned) {
                top = maxOf(0, top)
                nextSectionTop(parent, i, headerId)?.let { top = minOf(top, it - header.height) }
                pinned = false
            }
            c.save()
            c.translate(0f, top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    /** True when the row at [position] has a header and the row before it belongs to another section. */
    private fun startsSection(position: Int): Boolean {
        val headerId = adapter.getHeaderId(position)
        return headerId != -1L && (position == 0 || adapter.getHeaderId(position - 1) != headerId)
    }

    /** The top of the header of the first section below the child at [index] that is not [headerId]'s. */
    private fun nextSectionTop(parent: RecyclerView, index: Int, headerId: Long): Int? {
        for (i in index + 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || adapter.getHeaderId(position) == headerId) continue
            if (!startsSection(position)) return child.top
            return child.top + child.translationY.toInt() - headerView(parent, position, adapter.getHeaderId(position)).height
        }
        return null
    }

    private fun headerView(parent: RecyclerView, position: Int, headerId: Long): View {
        val holder = headers.getOrPut(headerId) { adapter.onCreateHeaderViewHolder(parent) }
        adapter.onBindHeaderViewHolder(holder, position)
        val view = holder.itemView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.layoutManager?.width ?: parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
