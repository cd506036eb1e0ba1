/*
 * Shows the units from UsosMailUnitSendModel as a searchable list inside a support action mode and
 * lets the user pick one. When the model is ready, the fragment starts an action mode with itself
 * as the callback, sets the mode's title and locks the navigation drawer. Both the search close
 * button and a list click leave through closeActionMode, which triggers a back press. A click
 * copies the model with selectedUnitId set, publishes the copy to modelData and saves it before
 * closing. The actionModeClosing flag is shared by onDestroyActionMode, closeActionMode and
 * onDestroyView, so ending the mode from any of these paths does not issue a second back press.
 */
package pl.edu.velvaro.mobilny.umail

import ui.adapters.UnitAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.view.ActionMode
import androidx.core.os.bundleOf
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.contracts.Timestamped
import app.list.items.ContentItem
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import app.umail.ui.SortableEntryComparator
import logging.StringUtils
import app.usos.model.UsosMailUnitSendModel

class UsosMailUnitSelectFragment : UsosListFragment<UsosMailUnitViewModel, UsosMailUnitSendModel>(UsosMailUnitViewModel::class), ActionMode.Callback {
    /**
     * Set by onModelReady and cleared in onDestroyActionMode; lockDrawerWithTitle requires it to
     * be non-null.
     */
    private var actionMode: ActionMode? = null
    /**
     * True once an exit has started, so onDestroyActionMode skips its own back press;
     * createMainView resets it to false for each new view.
     */
    private var actionModeClosing = false
    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        // onItemClick expects a bundle holding KEY, as built in buildElements.
        return UnitAdapter(elements, requireContext(), this::onItemClick)
    }

    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        mode.menuInflater.inflate(R.menu.dashboard, menu)
        // Applies the fragment's options-menu preparation to the action mode's menu before the
        // search view's close button is looked up.
        onPrepareOptionsMenu(menu)
        // The close button is resolved at runtime by its framework resource name; tapping it
        // leaves the screen instead of only clearing the query.
        val closeBtn = searchView.findViewById<View>(
            searchView.context.resources.getIdentifier("android:id/search_close_btn", null, null)
        )
        closeBtn.setOnClickListener {
            closeActionMode()
        }
        return true
    }

    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
        val search = menu.findItem(R.id.action_search)
        // Keeps the search field visible in the action mode bar rather than in the overflow.
        search.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        return true
    }

    override fun onDestroyActionMode(mode: ActionMode) {
        actionMode = null
        // This branch runs when the mode ends without closeActionMode, for example from the mode's
        // own close button; the flag is set first so this path presses back only once.
        if (!actionModeClosing) {
            actionModeClosing = true
            (activity as ComponentActivity?)?.onBackPressed()
        }
    }

    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
        // No menu action is handled, so returning false leaves item clicks unconsumed.
        return false
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.createMainView(inflater, container, savedInstanceState)
        // A recreated view starts with the flag cleared, because onDestroyView leaves it set to
        // true.
        actionModeClosing = false
        recyclerView.itemAnimator = null
        return view
    }

    /**
     * The exit is marked as started before the back press, so an onDestroyActionMode that follows
     * does not press back again.
     */
    fun closeActionMode() {
        actionModeClosing = true
        (activity as ComponentActivity?)?.onBackPressed()
    }

    override fun onModelReady(model: UsosMailUnitSendModel) {
        // Repeated model deliveries reuse the running mode instead of starting another.
        if (actionMode == null) {
            actionMode = (activity as AppCompatActivity?)?.startSupportActionMode(this)
        }
        lockDrawerWithTitle(getString(R.string.umail_unit_select_fragment_choose_unit))
    }

    /**
     * Sets the action mode title and locks the drawer closed.
     */
    fun lockDrawerWithTitle(title: String) {
        // Precondition: actionMode must already be started, as onModelReady does just before
        // calling this.
        actionMode!!.title = title
        val drawer = (activity?.findViewById<View>(R.id.drawer_layout)) as DrawerLayout?
        drawer?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
    }

    private fun onItemClick(args: Bundle) {
        // KEY holds the unit id that buildElements placed in each item's bundle; a missing value
        // throws.
        val unitId = args.getString(KEY)!!
        val viewModel = viewModel as UsosMailUnitViewModel
        viewModel.modelData.value?.let {
            it as UsosMailUnitSendModel
            // Only selectedUnitId changes; observers of modelData see the choice, while
            // UsosMailUnitViewModel.saveModel stores the model with the selection cleared.
            val newModel = it.copy(
                units = it.units,
                caseCategories = it.caseCategories,
                selectedUnitId = unitId
            )
            viewModel.modelData.value = newModel
            viewModel.saveModel(newModel)
        }
        closeActionMode()
    }

    override val navigationItemId: Int
        get() = R.id.nav_usos_mail
    override val titleResId: Int
        get() = R.string.fragment_user_usos_mail

    override val noItemsStringId: Int
        get() = R.string.fragment_umail_tab_units_no_units

    override val searchEnabled: Boolean
        get() = true

    override val searchHintStringId: Int
        get() = R.string.fragment_umail_tab_units_search_hint

    override fun buildElements(model: UsosMailUnitSendModel): List<GenericListItem> {
        // Units whose localized names match collapse to the first one in the map's iteration
        // order, so two entries that both localize to the same name produce one row.
        val modelUnits =
            model.units.values
                .distinctBy {
                    StringUtils.localize(it.name)
                }

        val comparator = SortableEntryComparator<Any>()
        val sortedItems = modelUnits.sortedWith(comparator)
        val items = ArrayList<GenericListItem>(sortedItems.size)
        for (unitModel in sortedItems) {
            val unitName = StringUtils.localize(unitModel.name)
            // A null postal address becomes an empty description.
            val address = unitModel.postalAddress ?: ""
            // IS_SELECTED is true only for the unit whose id equals the model's selectedUnitId.
            items.add(
                ContentItem(
                    title = unitName,
                    description = address,
                    arguments = bundleOf(
                        Pair(UNIT, unitModel),
                        Pair(KEY, unitModel.id),
                        Pair(IS_SELECTED, unitModel.id == model.selectedUnitId)
                    )
                )
            )
        }
        return items
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Set before finishing the action mode, so onDestroyActionMode does not call onBackPressed.
        actionModeClosing = true

        (activity as AppCompatActivity?)?.supportActionBar?.show()
        val drawerLayout = (activity?.findViewById<View>(R.id.drawer_layout)) as DrawerLayout?
        drawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)

        // If the mode is still running, finishing it triggers onDestroyActionMode, which now sees
        // the flag and does not press back.
        actionMode?.finish()
    }

    companion object {
        private const val UNIT = "UNIT"
        private const val KEY = "KEY"
        private const val IS_SELECTED = "IS_SELECTED"
    }
}
