/*
 * Shows the user's custom groups as a list and lets the user create, edit or delete them. Each
 * ContentItem carries its group under the USER_GROUP argument. Adding and editing both open
 * AddUserGroupFragment with USER_GROUP_ID set, either to AddUserGroupFragment.DEFAULT_ID for a new
 * group or to the chosen group's id for an edit. Deleting asks for confirmation, calls
 * removeUserGroup, and reloads the list whether the call succeeds or fails. listBinding is set in
 * createMainView, and recyclerView and the click handlers rely on it.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import groups.UserGroupListModel
import groups.ui.GroupsAdapter
import layoutbinding.FragmentGroupsUserListBinding
import app.list.items.ContentItem
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserGroup
import app.calendar4.AppUiUtils
import usergroup.ui.ItemOrderComparator

/**
 * Displays list of user's groups
 */
class GroupsUserListFragment : UsosListFragment<GroupsUserListViewModel, UserGroupListModel>(
    GroupsUserListViewModel::class
) {
    private lateinit var listBinding: FragmentGroupsUserListBinding
    override val titleResId = R.string.fragment_umail_title
    override val noItemsStringId = R.string.fragment_groups_user_list_no_groups
    override val navigationItemId: Int = 0
    override val searchHintStringId = R.string.fragment_groups_user_find_groups_hint
    /**
     * The getter reads listBinding on each access, so it throws if used before createMainView has
     * initialised the lateinit binding.
     */
    override val recyclerView get() = listBinding.recyclerView

    override fun onModelReady(model: UserGroupListModel) {
        // setOnClickListener replaces any earlier listener, so repeated model deliveries leave
        // only one handler.
        listBinding.btnAddUserGroup.setOnClickListener {
            val fragment = AddUserGroupFragment()

            fragment.arguments = bundleOf("USER_GROUP_ID" to AddUserGroupFragment.DEFAULT_ID)

            AppUiUtils.showFragment(fragment, parentFragmentManager)
        }
    }

    override fun createAdapter(list: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> {
        return GroupsAdapter(list,
            onGroupEdit = {
                val fragment = AddUserGroupFragment()

                fragment.arguments = bundleOf("USER_GROUP_ID" to it)

                AppUiUtils.showFragment(fragment, parentFragmentManager)
            },
            onGroupDelete = {
                this@GroupsUserListFragment.lifecycleScope.launchWhenResumed {
                    val confirmed = AppUiUtils.confirmWithUser(
                        parentFragmentManager,
                        requireContext().getString(R.string.fragment_groups_delete_confirmation)
                    )
                    if (confirmed) {
                        // Inside runCatching, it is still the group id given to onGroupDelete. The
                        // list is reloaded in both branches, and only the snackbar message
                        // differs.
                        runCatching { removeUserGroup(it) }.onSuccess {
                            reload()
                            AppUiUtils.showSnackbar(listBinding.root, R.string.fragment_groups_delete_success, -1)
                        }.onFailure {
                            reload()
                            AppUiUtils.showSnackbar(listBinding.root, R.string.fragment_groups_delete_error, -1)
                        }
                    }
                }
            })
    }

    override fun buildElements(model: UserGroupListModel): List<GenericListItem> {
        // The view model already delivers the groups sorted by name, and they are ordered again
        // here with ItemOrderComparator; this second order is what the list shows.
        return model.groups.sortedWith(ItemOrderComparator()).map {
            ContentItem(
                it.name,
                it.name,
                null,
                arguments = bundleOf("USER_GROUP" to it)
            )
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is true, so the inflated layout is added to container here.
        listBinding = FragmentGroupsUserListBinding.inflate(inflater, container, true)

        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return listBinding.root
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
