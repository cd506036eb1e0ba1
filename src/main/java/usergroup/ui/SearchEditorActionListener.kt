/*
 * On any editor action, sets the fragment's search query from the search field's text, or an empty
 * query when there is none; returning true marks the action handled.
 */
package usergroup.ui

import android.view.KeyEvent
import android.widget.TextView
import pl.edu.velvaro.mobilny.umail.usergroups.AddUserToGroupDialogFragment

class SearchEditorActionListener(val fragment: AddUserToGroupDialogFragment) : TextView.OnEditorActionListener {

    override fun onEditorAction(view: TextView?, id: Int, event: KeyEvent?): Boolean {
        fragment.setSearchQuery(fragment.binding.textSearch.editText?.text?.toString() ?: "")
        return true
    }
}
