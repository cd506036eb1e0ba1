package decoration

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws each section's header in a space left above the section's first row, and the header of the
 * topmost visible row's section pinned to the top of the list; the next section's header pushes it up.
 */
class AdapterDataObserver(adapter: DecoratableAdapter<*>) : RecyclerView.ItemDecoration() {
    @Suppress("UNCHECKED_CAST")
    private val adapter = adapter as DecoratableAdapter<RecyclerView.ViewHolder>
    private val headers = HashMap<Long, RecyclerView.ViewHolder>()

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            outRect.top = headerView(parent, position, adapter.getHeaderId(position)).height
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            val headerId = adapter.getHeaderId(position)
            if (headerId == -1L || i > 0 && !startsSection(position)) continue
            val header = headerView(parent, position, headerId)
            var top = if (startsSection(position)) child.top - header.height else 0
            if (i == 0) {
                top = maxOf(0, top)
                nextSectionTop(parent)?.let { top = minOf(top, it - header.height) }
            }
            c.save()
            c.translate(0f, top.toFloat())
            header.draw(c)
            c.restore()
        }
    }

    /** Whether the row at [position] is the first of a section with a header. */
    private fun startsSection(position: Int): Boolean {
        val headerId = adapter.getHeaderId(position)
        return headerId != -1L && (position == 0 || adapter.getHeaderId(position - 1) != headerId)
    }

    /** The top of the space of the next section's header below the topmost row, if one is shown. */
    private fun nextSectionTop(parent: RecyclerView): Int? {
        for (i in 1 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position != RecyclerView.NO_POSITION && startsSection(position)) {
                return child.top - headerView(parent, position, adapter.getHeaderId(position)).height
            }
        }
        return null
    }

    private fun headerView(parent: RecyclerView, position: Int, headerId: Long): View {
        val holder = headers.getOrPut(headerId) { adapter.onCreateHeaderViewHolder(parent) }
        adapter.onBindHeaderViewHolder(holder, position)
        val view = holder.itemView
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        )
        view.layout(0, 0, view.measuredWidth, view.measuredHeight)
        return view
    }
}
