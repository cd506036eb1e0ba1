/*
 * Builds one list row for a user group, showing its name with edit and delete buttons. The
 * constructor inflates the layout and builds the view binding by hand, looking up each child in
 * turn. If one is missing, it throws a NullPointerException naming the first missing id.
 * setInfoAboutGroup must then be called to fill in the name and wire the buttons, which send the
 * group id to the edit or remove callback. Both callbacks start as no-op objects, so clicks do
 * nothing until a listener is assigned.
 */
package app.ui.common

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import databinding.GroupUserListItemBinding
import groups.UserGroupModel
import pl.edu.aps.mobilny.R

class GroupUserListItemView(context: Context) : FrameLayout(
    context, null, 0
) {

    /**
     * Assigned only in init; construction fails if the layout lacks any required child.
     */
    private val binding: GroupUserListItemBinding

    /**
     * The property is read when the button is clicked, so a listener assigned after
     * setInfoAboutGroup still receives the click.
     */
    var onGroupEditListener: (String) -> Unit = NoOpStringListener
    var onGroupRemoveListener: (String) -> Unit = NoOpStringHandler

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The view is inflated with this as the parent so it gets FrameLayout layout params, but
        // attachToRoot is false and it is added explicitly on the next line.
        val view = inflater.inflate(R.layout.fragment_groups_user_list_item, this, false)
        addView(view)

        // Initialize views; missingId tracks the view looked up last for the error message
        var missingId = R.id.btnDelete
        var result: GroupUserListItemBinding? = null
        val btnDelete = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnDelete)
        if (btnDelete != null) {
            missingId = R.id.btnEdit
            val btnEdit = ViewBindings.findChildViewById<ImageButton>(view, R.id.btnEdit)
            if (btnEdit != null) {
                missingId = R.id.layoutGroup
                // layoutGroup is only checked for presence and is not kept in the binding.
                if (ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.layoutGroup) != null) {
                    missingId = R.id.textViewGroupName
                    val textViewGroupName = ViewBindings.findChildViewById<TextView>(view, R.id.textViewGroupName)
                    if (textViewGroupName != null) {
                        // The layout's root must be a FrameLayout
                        view as FrameLayout
                        result = GroupUserListItemBinding(
                            view, btnDelete, btnEdit, textViewGroupName
                        )
                    }
                }
            }
        }
        binding = result
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Each call replaces both click listeners, so a reused row always acts on the group it was
     * last bound to.
     */
    fun setInfoAboutGroup(group: UserGroupModel) = with(binding) {
        textViewGroupName.text = group.name

        btnEdit.setOnClickListener { binding.onGroupEditRequest(group) }
        btnDelete.setOnClickListener { binding.onGroupRemoveRequest(group) }
    }

    private fun GroupUserListItemBinding.onGroupEditRequest(group: UserGroupModel) =
        onGroupEditListener(group.id)

    private fun GroupUserListItemBinding.onGroupRemoveRequest(group: UserGroupModel) =
        onGroupRemoveListener(group.id)
}
