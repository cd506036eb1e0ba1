/*
 * Displays one selected recipient, either a user or a plain email address, as a single text row
 * with a delete button. Both setters write the same text field, so whichever runs last wins. The
 * caller sets the delete click.
 */
package usergroup.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.model.academic.UserModel
import pl.edu.aps.mobilny.R
import viewbindings.GroupEntryBinding

class SelectedUserView (
    context: Context,
) : FrameLayout (
    context,
    null, 0
) {
    private val binding: GroupEntryBinding

    init {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = layoutInflater.inflate(R.layout.usosmail_usergroups_selected_user, this, /* attachToRoot = */false)
        addView(root)
        binding = GroupEntryBinding.bind(root)
    }

    fun setUser(model: UserModel) {
        binding.userName.text = model.fullName
    }

    fun setEmail(value: String) {
        binding.userName.text = value
    }

    /**
     * Only the delete button gets this listener; the adapter sets any click on the whole row on
     * the view itself.
     */
    fun setOnDeleteClickListener(listener: View.OnClickListener) {
        binding.deleteButton.setOnClickListener(listener)
    }
}
