/*
 * Edits a recipient group held in the view model's model, where the tabs choose which part of the
 * group the list shows. Each bind rebuilds the whole list and a new adapter from the model. Edits
 * reach the model in two ways: the name and the check boxes change it in place, while tab changes
 * and deletions assign a model to modelData again. Saving reads the typed name, then runs a create
 * job when the model has no group entity and an update job otherwise. finishEditing pops the
 * parent's back stack.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.attendance.ClickHandler2
import app.calendar4.AppUiUtils
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.usos.model.AddUserGroupModel
import com.google.android.material.tabs.TabLayout
import databinding.FragmentAddUserGroupBinding
import decoration.AdapterDataObserver
import logging.StringUtils
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import usergroup.ui.CoursePrimaryGroupItem
import usergroup.ui.CreateCustomGroupJob
import usergroup.ui.CustomGroupItem
import usergroup.ui.ExamGroupsItem
import usergroup.ui.GroupType
import usergroup.ui.PrimaryGroupModel
import usergroup.ui.SelectedEmailItem
import usergroup.ui.SelectedUserItem
import usergroup.ui.UpdateCustomGroupJob
import usergroup.ui.UserGroupsAdapter

/**
 * Creates a custom recipient group, or edits the one named by the "USER_GROUP_ID" argument: its
 * name, people and e-mail addresses, course groups, exam groups and other custom groups.
 */
class AddUserGroupFragment : UsosFragment<AddUserGroupViewModel, AddUserGroupModel>(AddUserGroupViewModel::class) {
    override val titleResId = R.string.fragment_umail_title
    override val navigationItemId = R.id.nav_usos_mail

    /**
     * Set in createMainView; bindModel and save read it, so they must not run before the view is
     * created.
     */
    lateinit var binding: FragmentAddUserGroupBinding
    /**
     * Null until the first bind, then kept so the next bind can remove it.
     */
    private var decoration: AdapterDataObserver? = null

    override fun isRefreshEnabled() = false

    override fun createMainView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddUserGroupBinding.inflate(inflater, container, false)
        binding.recyclerView.layoutManager = LinearLayoutManager(inflater.context)

        // One tab per GroupType, in the enum's order.
        listOf(
            R.string.fragment_add_user_group_tab_users,
            R.string.fragment_add_user_group_tab_courses,
            R.string.fragment_add_user_group_tab_exams,
            R.string.fragment_umail_csgroups_separator
        ).forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it)) }
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val model = viewModel.modelData.value ?: return
                // Selecting a tab assigns a copy with the new tab instead of changing the model in
                // place, so observers of modelData see a new value; nothing happens before a model
                // is loaded.
                viewModel.modelData.value = model.copy(selectedTab = GroupType.values()[tab.position])
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        binding.textGroupName.editText?.doAfterTextChanged {
            // The name is written into the current model in place without assigning modelData, so
            // typing does not rebuild the list.
            viewModel.modelData.value?.currentGroupName = it?.toString()
        }
        binding.buttonAddUser.setOnClickListener(ClickHandler2(this, 3))
        binding.buttonSave.setOnClickListener { save() }
        return binding.root
    }

    override fun bindModel(model: AddUserGroupModel) {
        val editText = binding.textGroupName.editText
        // setText fires the doAfterTextChanged watcher and moves the cursor, so comparing first
        // leaves the field alone when the model already holds what was typed; a null name counts
        // as empty.
        if (editText != null && editText.text.toString() != model.currentGroupName.orEmpty()) {
            editText.setText(model.currentGroupName)
        }
        // Only a different tab is selected, because selecting fires onTabSelected, which would
        // assign yet another model copy.
        if (binding.tabLayout.selectedTabPosition != model.selectedTab.ordinal) {
            binding.tabLayout.getTabAt(model.selectedTab.ordinal)?.select()
        }
        // The add button shows only on the users tab.
        binding.buttonAddUser.visibility = if (model.selectedTab == GroupType.USERS) View.VISIBLE else View.GONE

        val items: List<GenericListItem> = when (model.selectedTab) {
            // People come first, then the plain e-mail addresses, each in its collection's
            // iteration order.
            GroupType.USERS ->
                model.selectedUserModels.values.map { SelectedUserItem(it) } +
                    model.selectedEmails.map { SelectedEmailItem(it) }
            GroupType.COURSE_GROUPS -> sectionItems(model.primaryGroupModel) { group, header -> CoursePrimaryGroupItem(group, header) }
            GroupType.EXAM_GROUPS -> sectionItems(model.examGroupsModel) { group, header -> ExamGroupsItem(group, header) }
            // A group can't contain itself.
            GroupType.CUSTOM_GROUPS -> model.customUserGroups
                .filter { it.id != model.groupEntity?.id }
                .map { CustomGroupItem(it) }
        }

        // A new adapter is built on every bind. Deletes change the model's collections and then
        // assign the same model again to publish the change. Check boxes only toggle the selected
        // sets, because the box already shows its new state.
        val adapter = UserGroupsAdapter(
            items,
            model.selectedPrimaryGroups,
            model.selectedExamGroups,
            model.selectedCustomGroups,
            onUserClickListener = { userId ->
                AppUiUtils.showFragment(
                    UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to userId) },
                    parentFragmentManager
                )
            },
            onUserDeleteListener = { userId ->
                model.selectedUserModels.remove(userId)
                viewModel.modelData.value = model
            },
            onEmailDeleteListener = { email ->
                model.selectedEmails.remove(email)
                viewModel.modelData.value = model
            },
            onPrimaryGroupCheckedListener = { groupId, checked -> model.selectedPrimaryGroups.toggle(groupId, checked) },
            onExamGroupCheckedListener = { groupId, checked -> model.selectedExamGroups.toggle(groupId, checked) },
            onCustomGroupCheckedListener = { groupId, checked -> model.selectedCustomGroups.toggle(groupId, checked) }
        )
        binding.recyclerView.adapter = adapter
        // The term of each course or exam section is drawn as its header, as on the app's other lists.
        decoration?.let { binding.recyclerView.removeItemDecoration(it) }
        // The old decoration is removed before the new one is added, so repeated binds do not
        // stack headers.
        decoration = AdapterDataObserver(adapter).also { binding.recyclerView.addItemDecoration(it) }
    }

    /**
     * The root's subgroups (terms) become section headers over their own subgroups.
     */
    private fun sectionItems(
        root: PrimaryGroupModel,
        item: (PrimaryGroupModel, GenericListItemSection) -> GenericListItem
    ): List<GenericListItem> = root.subgroups.flatMap { section ->
        val header = GenericListItemSection(StringUtils.localize(section.name))
        // Every item of one section shares one header object; a root with two terms of 3 and 2
        // groups gives 5 items under 2 headers.
        section.subgroups.map { item(it, header) }
    }

    private fun MutableSet<String>.toggle(id: String, checked: Boolean) {
        // Adding an id that is already present, or removing an absent one, changes nothing.
        if (checked) add(id) else remove(id)
    }

    private fun save() {
        val model = viewModel.modelData.value ?: return
        // The name comes from the field, not the model, and is empty when the field has no text.
        val groupName = binding.textGroupName.editText?.text?.toString().orEmpty()
        // A missing group entity means the editor was opened for a new group.
        val groupId = model.groupEntity?.id
        AppUiUtils.hideKeyboard(binding.root)
        // The job starts only once the fragment is resumed and is suspended while it is not.
        lifecycleScope.launchWhenResumed {
            if (groupId == null) {
                CreateCustomGroupJob(model, groupName, this@AddUserGroupFragment).run()
            } else {
                UpdateCustomGroupJob(model, groupId, groupName, this@AddUserGroupFragment).run()
            }
        }
    }

    /**
     * Leaves the editor once the group was saved.
     */
    fun finishEditing() {
        parentFragmentManager.popBackStack()
    }

    companion object {
        /** Argument value that opens an empty editor for a new group. */
        const val DEFAULT_ID = 0
    }
}
