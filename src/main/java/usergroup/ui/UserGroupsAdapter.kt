/*
 * Drives a RecyclerView list that mixes selected users, selected email addresses, course group
 * trees, exam group trees and custom group checkboxes. Each item class maps to a numeric view
 * type, and that type picks the view and holder to create. onBindViewHolder casts the item at a
 * position back to its class and fills the view. The selected ids for the three group kinds are
 * fixed at construction and passed down into the views, and checkbox changes go back out through
 * the matching callbacks. Any other item falls through to the base adapter.
 */
package usergroup.ui

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.common.ActionClickListener
import app.ui.common.MultiActionClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.brimelio.view.RouterClickListener

class UserGroupsAdapter(
    items: List<GenericListItem>,

    private val selectedCourseGroupIds: Set<String>,
    private val selectedExamGroupIds: Set<String>,
    private val selectedCustomGroupIds: Set<String>,

    val onUserClickListener: (String) -> Unit,
    val onUserDeleteListener: (String) -> Unit,
    val onEmailDeleteListener: (String) -> Unit,

    private val onPrimaryGroupCheckedListener: (groupId: String, checked: Boolean) -> Unit,
    private val onExamGroupCheckedListener: (groupId: String, checked: Boolean) -> Unit,
    private val onCustomGroupCheckedListener: (groupId: String, checked: Boolean) -> Unit
) : GenericListAdapter(
    values = items,
    onItemClick = EmptyBundleListener
) {
    /**
     * A no-op passed as onItemClick, so the base adapter's item-click hook does nothing; rows here
     * get their own listeners in onBindViewHolder.
     */
    object EmptyBundleListener : (Bundle) -> Unit {
        override fun invoke(bundle: Bundle) {}
    }

    /**
     * User and email rows share SelectedUserView; separate holder classes let onBindViewHolder
     * tell them apart by holder type.
     */
    class SelectedUserHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)
    class SelectedEmailHolder(val view: SelectedUserView) : RecyclerView.ViewHolder(view)
    /**
     * Course and exam trees share UserGroupBigNodeView and are likewise told apart only by holder
     * class.
     */
    class CoursePrimaryGroupHolder(val view: UserGroupBigNodeView) : RecyclerView.ViewHolder(view)
    class ExamGroupHolder(val view: UserGroupBigNodeView) : RecyclerView.ViewHolder(view)
    class CustomGroupHolder(val view: CustomGroupItemView) : RecyclerView.ViewHolder(view)

    /**
     * Types 5 to 9 must match the branches in onCreateViewHolder, and the base adapter's own types
     * must not reuse these numbers.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is SelectedUserItem -> 5
            is SelectedEmailItem -> 6
            is CoursePrimaryGroupItem -> 7
            is ExamGroupsItem -> 8
            is CustomGroupItem -> 9

            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each new view gets layout params from applyLayoutParams before it is wrapped in its holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            5 -> {
                SelectedUserHolder(
                    view = SelectedUserView(parent.context).applyLayoutParams()
                )
            }
            6 -> {
                SelectedEmailHolder(
                    view = SelectedUserView(parent.context).applyLayoutParams()
                )
            }
            7 -> {
                UserGroupBigNodeView.courseNameRegex

                CoursePrimaryGroupHolder(
                    view = UserGroupBigNodeView(parent.context).applyLayoutParams()
                )
            }
            8 -> {
                UserGroupBigNodeView.courseNameRegex

                ExamGroupHolder(
                    view = UserGroupBigNodeView(parent.context).applyLayoutParams()
                )
            }
            9 -> {
                CustomGroupHolder(
                    view = CustomGroupItemView(parent.context).applyLayoutParams()
                )
            }

            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is SelectedUserHolder -> {
                // The cast holds because this holder was created for the type getItemViewType gave
                // this position; a mismatched item would throw ClassCastException.
                val item = items[position] as SelectedUserItem
                val user = item.model
                holder.view.setUser(user)
                // A user row gets both a row click and a delete click, while an email row below
                // gets only a delete click.
                holder.view.setOnClickListener(ActionClickListener(this, user, 6))
                holder.view.setOnDeleteClickListener(MultiActionClickListener(this, user, 7))
            }
            is SelectedEmailHolder -> {
                val item = items[position] as SelectedEmailItem
                val email = item.email
                holder.view.setEmail(email)
                holder.view.setOnDeleteClickListener(RouterClickListener(this, email, 12))
            }
            is CoursePrimaryGroupHolder -> {
                val item = items[position] as CoursePrimaryGroupItem
                val courseGroup = item.group
                // Course trees are checked against selectedCourseGroupIds and report through
                // onPrimaryGroupCheckedListener.
                holder.view.bindGroup(
                    group = courseGroup,
                    selectedIds = selectedCourseGroupIds,
                    onItemCheckedListener = onPrimaryGroupCheckedListener
                )
            }
            is ExamGroupHolder -> {
                val item = items[position] as ExamGroupsItem
                val examGroup = item.group
                // Exam trees use the same view as course trees but their own id set and callback.
                holder.view.bindGroup(
                    group = examGroup,
                    selectedIds = selectedExamGroupIds,
                    onItemCheckedListener = onExamGroupCheckedListener
                )
            }
            is CustomGroupHolder -> {
                val item = items[position] as CustomGroupItem
                val customGroup = item.group
                // The checked state is whether this id is in the set the adapter holds when the
                // row is bound.
                holder.view.bind(
                    group = customGroup,
                    isChecked = customGroup.id in selectedCustomGroupIds,
                    onItemCheckedListener = onCustomGroupCheckedListener
                )
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }
}
