/*
 * Renders one node of a group tree: a name row with a dropdown arrow and a container holding the
 * node's children. bind builds the children recursively, sorted by localized name. A child with no
 * subgroups becomes a checkbox item, and any other child becomes a nested node view that gets the
 * same selected ids and callback. shouldExpand decides from the selected ids whether the children
 * are shown, and the arrow's rotation and accessibility text follow that choice.
 */
package usergroup.ui

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.view.isVisible
import groupselection.shouldExpand
import localization.localized as toLocalizedString
import pl.edu.aps.mobilny.R
import app.ui2.ToggleClickListener
import viewbindings.GroupNodeBinding

class GroupNodeView constructor(context: Context) : FrameLayout(
    context, null, 0
) {
    val binding: GroupNodeBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = layoutInflater.inflate(R.layout.usosmail_usergroups_node, this, /* attachToRoot = */false)
        addView(root)
        binding = GroupNodeBinding.bind(root)
        // The overlay click is set once here, not in bind, and hands this view to
        // ToggleClickListener.
        binding.clickableOverlay.setOnClickListener(ToggleClickListener(this, 3))
    }

    fun bind(
        group: PrimaryGroupModel,
        selectedIds: Set<String>,
        onItemCheckedListener: (groupId: String, checked: Boolean) -> Unit
    ) {
        binding.nodeName.text = group.name.toLocalizedString()

        // Children
        binding.childrenLayout.removeAllViews()
        // The container is emptied just before this, so every bind rebuilds the children and a
        // rebound node never keeps the children of the group shown before.
        val sortedGroups = group.subgroups.sortedWith(GroupNameComparator())
        val childNodes = sortedGroups.map { child ->
            if (child.subgroups.isEmpty()) {
                // A child without subgroups is a leaf checkbox, checked when its id is in
                // selectedIds.
                val childView = CustomGroupItemView(context)
                childView.bind(child, isChecked = selectedIds.contains(child.id), onItemCheckedListener)
                childView
            } else {
                // The nested node binds its own subtree with the same set and callback, so the
                // depth of the tree is limited only by the data.
                val childView = GroupNodeView(context)
                childView.bind(child, selectedIds, onItemCheckedListener)
                childView
            }
        }
        childNodes.forEach(binding.childrenLayout::addView)

        // Expand / collapse
        val isExpanded = shouldExpand(selectedIds, group)
        binding.childrenLayout.isVisible = isExpanded
        binding.dropdownArrow.contentDescription = context.getString(
            if (isExpanded) R.string.accessibility_hide else R.string.accessibility_expand
        )
        // Expanded turns the arrow 180 degrees; collapsed leaves it at 0.
        binding.dropdownArrow.rotation = if (isExpanded) 180f else 0f
    }

    private class GroupNameComparator : Comparator<PrimaryGroupModel> {
        override fun compare(o1: PrimaryGroupModel, o2: PrimaryGroupModel): Int {
            val name1 = o1.name.toLocalizedString()
            val name2 = o2.name.toLocalizedString()
            // Names are compared after localization, which is the same text each node shows.
            return compareValues(name1, name2)
        }
    }

    companion object {
        const val INITIAL_DEPTH = 0
    }
}
