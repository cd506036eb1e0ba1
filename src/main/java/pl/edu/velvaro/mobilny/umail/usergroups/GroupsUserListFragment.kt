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
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.usosapi.removeUserGroup
import app.calendar4.AppUiUtils
import usergroup.ui.ItemOrderComparator

/**
 * Displays list of user's groups
 */
class GroupsUserListFragment : UsosListFragment<UserGroupListModel>(
    GroupsUserListViewModel::class
) {
    private lateinit var binding: FragmentGroupsUserListBinding
    override val titleResId = R.string.fragment_umail_title
    override val emptyMessageResId = R.string.fragment_groups_user_list_no_groups
    override val navigationItemId: Int = 0
    override val searchHintResId = R.string.fragment_groups_user_find_groups_hint
    override val recyclerView get() = binding.recyclerView

    override fun onModelReady(model: UserGroupListModel) {
        binding.btnAddUserGroup.setOnClickListener {
            val fragment = AddUserGroupFragment()

            // A new group is opened with AddUserGroupFragment.DEFAULT_ID, while editing passes the
            // selected group's id under the same key.
            fragment.arguments = bundleOf("USER_GROUP_ID" to AddUserGroupFragment.DEFAULT_ID)

            AppUiUtils.showFragment(fragment, parentFragmentManager)
        }
    }

    override fun createAdapter(list: List<ContentItem>): RecyclerView.Adapter<*> {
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
                        // runCatching turns any exception from removeUserGroup into the failure
                        // branch instead of crashing the coroutine. The list reloads on both
                        // outcomes so it reflects the server state either way.
                        runCatching { removeUserGroup(it) }.onSuccess {
                            reload()
                            AppUiUtils.showSnackbar(binding.root, R.string.fragment_groups_delete_success, -1)
                        }.onFailure {
                            reload()
                            AppUiUtils.showSnackbar(binding.root, R.string.fragment_groups_delete_error, -1)
                        }
                    }
                }
            })
    }

    override fun buildItems(model: UserGroupListModel): List<ContentItem> {
        // Items are re-sorted with ItemOrderComparator here, so this order wins over the name
        // order from the view model.
        return model.groups.sortedWith(ItemOrderComparator()).map {
            ContentItem(
                it.groupName,
                it.groupName,
                null,
                bundleOf("USER_GROUP" to it)
            )
        }
    }

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentGroupsUserListBinding.inflate(inflater, container, true)

        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        return binding.root
    }

    companion object {
        const val DEFAULT_ID = 0
    }
}
