/*
 * List adapter that takes over view type 2 to show user groups and leaves every other type to
 * GenericListAdapter. Group rows are built as GroupUserListItemView with the edit and remove
 * callbacks attached, and they are bound from a UserGroupModel kept in each content item's
 * arguments.
 */
package groups.ui

import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.transition.TransitionSet
import androidx.transition.TransitionManager
import androidx.transition.ChangeBounds
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.ContentItem
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.ui.common.GroupUserListItemView
import groups.UserGroupModel

class GroupsAdapter(values: List<GenericListItem>,
                    private val onGroupEdit: (String) -> Unit,
                    private val onGroupDelete: (String) -> Unit) :
    GenericListAdapter(values, {}) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only view type 2 gets the custom group row. Both callbacks are handed to the view, which
        // calls them with a String.
        return if (viewType == 2) {
            val v = parent.context.let { GroupUserListItemView(it) }.apply {
                layoutParams = createLayoutParams()
                onGroupEditListener = onGroupEdit
                onGroupRemoveListener = onGroupDelete
            }
            // Starts a 500 ms ChangeBounds transition on the new row, so bounds changes in its
            // next layout animate with a fast-out, linear-in curve.
            TransitionManager.beginDelayedTransition(v, TransitionSet().apply {
                addTransition(ChangeBounds())
                setDuration(500L)
                setInterpolator(FastOutLinearInInterpolator())
            })
            GroupViewHolder(v)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GroupViewHolder) {
            // Assumes every type-2 row is a ContentItem holding a UserGroupModel under USER_GROUP;
            // any other item here would fail the casts.
            val item = items[position] as ContentItem
            (item.arguments.getSerializable("USER_GROUP") as UserGroupModel).let {
                holder.groupView.setInfoAboutGroup(it)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }


    class GroupViewHolder(val groupView: GroupUserListItemView) : RecyclerView.ViewHolder(groupView)
}
