/*
 * Lets the user pick mail groups through a contextual action mode that stands in for the hidden
 * action bar while the view exists. The selected group ids live in the view model's model. A row
 * click toggles one id and passes the new list to updateItems, and each rebuilt list shows the
 * checked rows and a title with the count. The screen is left through onBackPressed, either after
 * a non-empty selection is confirmed or when the action mode is closed. The confirmed flag keeps
 * the teardown in onDestroyView from causing a second back press.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView

import ui.adapters.GroupAdapter
import app.contracts.Timestamped
import app.list.items.GenericListItem
import app.list.items.ContentItem
import app.usos.model.UsosMailModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.calendar2.buildGroupItems

class UsosMailGroupSelectFragment : UsosListFragment<UsosMailViewModel, UsosMailModel>(UsosMailViewModel::class), ActionMode.Callback {
    override val titleResId get() = R.string.fragment_umail_title
    override val navigationItemId get() = R.id.nav_usos_mail
    override val noItemsStringId get() = R.string.fragment_features_no_items

    /**
     * While false, closing the action mode counts as cancelling and leaves the screen; it is set
     * before every back press this fragment issues and in onDestroyView.
     */
    private var confirmed: Boolean = false
    private var actionMode: ActionMode? = null

    override fun showElements(elements: List<GenericListItem>) {
        super.showElements(elements)
        // Both this method and createMainView may start the action mode, so the null check keeps
        // it to one.
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity?)?.startSupportActionMode(this)
        }
        // Assumes the model is already loaded; with selected ids [a, b] the title is formatted
        // with the count 2.
        val title = getString(R.string.fragment_umail_selected_item, viewModel.modelData.value!!.selectedGroupIds.size)
        actionMode!!.title = title
        // While choosing groups the drawer stays shut so the action mode cannot be left by
        // navigation; onDestroyView unlocks it.
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        // Gives the close button the cancel label, since closing the action mode leaves without
        // confirming.
        val cancelString = resources.getString(R.string.cancel)
        activity?.findViewById<View>(R.id.action_mode_close_button)?.contentDescription = cancelString
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        val selectedGroupIds = viewModel.modelData.value!!.selectedGroupIds
        // Only content rows whose UMAIL_ID is among the selected ids become checked items; other
        // element kinds stay in the full list but are never checked.
        val items = elements
                .filterIsInstance<ContentItem>()
                .filter { selectedGroupIds.contains(it.arguments.getString("UMAIL_ID")) }
                .toMutableList()
        return GroupAdapter(requireContext(), false, true, true, elements, items, this::onListItemClick)
    }


    override fun buildElements(model: UsosMailModel): List<GenericListItem> {
        return buildGroupItems(model, requireContext())
    }


    override val searchHintStringId: Int
        get() = 0

    override val searchEnabled: Boolean
        get() = false

    override fun onListItemClick(arguments: Bundle) {
        val selectedGroupIds = viewModel.modelData.value!!.selectedGroupIds
        // Rows without a UMAIL_ID are ignored.
        val id = arguments.getString("UMAIL_ID") ?: return
        // Works on a copy so the model's list is never changed in place; with [a, b] selected,
        // clicking b gives [a] and clicking c gives [a, b, c].
        val newList = selectedGroupIds.toMutableList<String>()
        if (newList.contains(id)) {
            newList.remove(id)
        } else {
            newList.add(id)
        }
        viewModel.updateItems(newList)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater = mode.menuInflater
        inflater.inflate(R.menu.menu_cab_recyclerviewdemoactivity, menu)

        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        menu.findItem(R.id.menu_confirm).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM)
        return true
    }

    override fun onActionItemClicked(mode: ActionMode?, menuItem: MenuItem?): Boolean =
            when (menuItem?.itemId) {
                R.id.menu_confirm -> {
                    // Confirming with nothing selected only shows a toast and keeps the screen
                    // open.
                    if (viewModel.modelData.value!!.selectedGroupIds.isEmpty()) {
                        Toast.makeText(requireContext(), requireContext().getString(R.string.fragment_umail_none_selected_value), Toast.LENGTH_SHORT).show()
                    } else {
                        confirmed = true
                        activity?.onBackPressed()
                    }
                    // Every branch returns false, reporting the click as not handled.
                    false
                }
                else -> false
            }


    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createMainView(inflater, container, savedInstanceState)
        recyclerView.itemAnimator = null;
        (activity as AppCompatActivity?)?.supportActionBar?.hide()
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity?)?.startSupportActionMode(this)
        }
        return view
    }

    override fun onDestroyActionMode(mode: ActionMode?) {
        actionMode = null
        // Closing the action mode without confirming leaves the screen
        if (!confirmed) {
            // Marking it confirmed first keeps a re-entry into this path from pressing back again.
            confirmed = true
            activity?.onBackPressed()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set before finish so that onDestroyActionMode, which finish triggers, does not press
        // back for a view already being torn down.
        confirmed = true
        (activity as AppCompatActivity?)?.supportActionBar?.show()
        activity?.findViewById<DrawerLayout>(R.id.drawer_layout)?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        actionMode?.finish()
    }

    companion object {
        /**
         * Matches text ending in Courses(...) with no nested parentheses and captures the inside,
         * e.g. "x Courses(A, B)" captures "A, B".
         */
        val coursesPattern: Regex = "Courses\\(([^()]*)\\)\$".toRegex()
    }
    
}
