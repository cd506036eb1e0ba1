/*
 * Shows a primary group as an expandable node: a title with the course code taken from the group
 * id, and a children area holding one view per subgroup, sorted by localized name. Leaf subgroups
 * become check items, and subgroups with their own subgroups become nested node views; each one
 * gets the selected ids and the check listener. Tapping the overlay toggles the children area and
 * keeps the arrow's rotation and description in step. bindGroup resets that state from
 * shouldExpand.
 */
package usergroup.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import groupselection.shouldExpand
import databinding.UserGroupBigNodeBinding
import pl.edu.aps.mobilny.R
import logging.StringUtils
import kotlin.comparisons.compareValues

/**
 * View group in a node layout.
 */
class UserGroupBigNodeView(context: Context) : FrameLayout(context, null, 0) {

    val binding: UserGroupBigNodeBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflating with attach set to true makes this FrameLayout the parent of the layout's
        // root.
        binding = UserGroupBigNodeBinding.inflate(inflater, this, true)

        binding.clickableOverlay.setOnClickListener {
            // Visibility is flipped first, because the description and rotation below read the new
            // value.
            binding.childrenLayout.visibility =
                if (binding.childrenLayout.visibility == View.VISIBLE) View.GONE else View.VISIBLE

            binding.expand.setContentDescription(
                if (binding.childrenLayout.visibility == View.VISIBLE) context.getString(R.string.accessibility_hide)
                else context.getString(R.string.accessibility_expand),
            )

            binding.expand.run {
                rotation = if (binding.childrenLayout.visibility == View.VISIBLE) 180f else 0f
            }
        }
    }

    /**
     * Bind given [group] data to the UI.
     */
    @SuppressLint("SetTextI18n")
    fun bindGroup(
            group: PrimaryGroupModel,
            selectedIds: Set<String>,
            onItemCheckedListener: (String, Boolean) -> Unit
    ) {
        // For an id such as Courses(X1), group 1 yields X1 and adds a second title line; any other
        // id gives null and no code line.
        val code = courseNameRegex.find(group.id)?.groups?.get(1)?.value
        binding.nodeName.text =
                StringUtils.localize(group.name) + if (code.isNullOrEmpty()) "" else "\n${code}"

        // create group views
        binding.childrenLayout.removeAllViews()
        // Child views are rebuilt on every bind, which is why the layout is cleared just before.
        val groupViews = group.subgroups
                .sortedWith(GroupNameComparator())
                .map { subgroup ->
                    if (subgroup.subgroups.isEmpty()) {
                        CustomGroupItemView(context).also {
                            it.bind(subgroup, selectedIds.contains(subgroup.id), onItemCheckedListener)
                        }
                    } else {
                        GroupNodeView(context).also {
                            it.bind(subgroup, selectedIds, onItemCheckedListener)
                        }
                    }
                }

        binding.childrenLayout.run {
            groupViews.forEach { child -> addView(child) }
        }

        // shouldExpand sets the open state on each bind, overriding any toggle the user made
        // before.
        val isFullySelected = shouldExpand(selectedIds, group)
        // show/hide when current state is full-selected
        binding.childrenLayout.visibility = if (isFullySelected) View.VISIBLE else View.GONE
        binding.expand.setContentDescription(if (isFullySelected) context.getString(R.string.accessibility_hide) else context.getString(R.string.accessibility_expand))
        binding.expand.rotation = if (isFullySelected) 180f else 0f
    }

    private class GroupNameComparator : Comparator<PrimaryGroupModel> {
        override fun compare(o1: PrimaryGroupModel, o2: PrimaryGroupModel): Int {
            return compareValues(StringUtils.localize(o1.name), StringUtils.localize(o2.name))
        }
    }

    companion object {
        /**
         * Captures everything between Courses( and the last closing parenthesis, since .* is
         * greedy.
         */
        val courseNameRegex = """Courses\((.*)\)""".toRegex()
    }
}
