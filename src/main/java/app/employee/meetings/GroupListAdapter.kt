/*
 * Shows a fixed list of groups in a RecyclerView, one full-width GroupEntryView per entry, binding
 * each row by passing the group at that position to setItem.
 */
package app.employee.meetings

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.meetings.GroupEntryView
import pl.edu.velvaro.mobilny.entities.groups.Group

class GroupListAdapter(context: Context, val groups: List<Group>) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class GroupViewHolder(val groupView: GroupEntryView) : RecyclerView.ViewHolder(groupView)

    /**
     * The cast always holds because onCreateViewHolder only creates GroupViewHolder and
     * getItemViewType returns a single type.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as GroupViewHolder).groupView.setItem(groups[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return GroupViewHolder(GroupEntryView(parent.context).apply {
            // Rows fill the parent's width and wrap their content in height.
            layoutParams = RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        })
    }

    override fun getItemCount(): Int = groups.size
    override fun getItemViewType(position: Int): Int = 0
}
