/*
 * Builds the model for a screen that creates or edits a custom user group. createModel starts one
 * deferred request each for the user's custom groups, the ".Umail()" and ".Exams()" primary group
 * trees, the terms named by Umail subgroup ids and, when an id was passed, the group being edited;
 * it then awaits them all. The edited group's current members go into the model twice: once as
 * read-only sets and once as mutable copies that addEmail and addUser change through updateModel.
 * Assigning a different filterText launches a UserPagingJob.
 */
package pl.edu.velvaro.mobilny.umail.usergroups

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import androidx.paging.PagingData as DataState
import app.model.academic.LocalizedName
import app.model.academic.Term2
import app.model.academic.UserModel
import app.usos.model.AddUserGroupModel
import time.Clock
import search.SearchResult
import usergroup.ui.GroupType as AddUserGroupTab
import usergroup.ui.UserPagingJob
import usergroup.ui.PrimaryGroupModel
import androidx.lifecycle.viewModelScope
import java.net.URLDecoder
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.entities.users.User
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCustomGroup
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups
import pl.edu.velvaro.mobilny.usosapi.getPrimaryGroups
import pl.edu.velvaro.mobilny.usosapi.getTerms

class AddUserGroupViewModel(arguments: Bundle) :
    UsosViewModel<AddUserGroupModel>(arguments) {

    /**
     * Null when no id was passed; then no group is fetched and every current selection starts
     * empty.
     */
    private val userGroupId = arguments.getString("USER_GROUP_ID")

    override suspend fun createModel(): AddUserGroupModel {
        val currModel = modelData.value
        // Keeps the tab the user had open across reloads, falling back to USERS on first load.
        val initialTab = currModel?.selectedTab ?: AddUserGroupTab.USERS

        val customGroupsDeferred = async { getCustomUserGroups() }
        // Asks for the Umail root with its whole subgroup tree; first() throws if no non-null
        // group comes back.
        val umailPrimaryGroupDeferred = async {
            getPrimaryGroups(
                listOf(".Umail()"),
                Selector.RootSelector(
                    listOf(
                        PrimaryGroup.id,
                        PrimaryGroup.name,
                        PrimaryGroup.subgroupsDeep(UmailGroupIdNameSelectors)
                    )
                )
            ).values.filterNotNull().map(PrimaryGroupModel.MAPPER::fromPrimaryGroup).first()
        }
        val termsDeferred = async {
            // Waits for the Umail tree, then takes the URL-decoded text inside "Terms(...)" from
            // each subgroup id, skipping ids without it; e.g. ".Umail()Terms(a%2Fb)" gives "a/b".
            val termIds = umailPrimaryGroupDeferred.await().subgroups.mapNotNull { primaryGroup ->
                Regex("\\.Umail\\(\\)Terms\\((.+)\\)")
                    .find(primaryGroup.id)?.groups?.get(1)?.value
                    ?.let { id -> URLDecoder.decode(id, "utf-8") }
            }
            // toMap keeps the sorted order, so the map iterates terms by descending orderKey; a
            // null term id throws and a missing orderKey becomes 0.
            getTerms(termIds).values.sortedWith(TermOrderComparator).map { term ->
                term.id!! to Term2(
                    id = term.id,
                    name = term.name?.let { name -> LocalizedName(name.pl, name.en) },
                    orderKey = term.orderKey?.toLong() ?: 0L
                )
            }.toMap()
        }
        val examsPrimaryGroupDeferred = async {
            getPrimaryGroups(
                listOf(".Exams()"),
                Selector.RootSelector(
                    listOf(
                        PrimaryGroup.id,
                        PrimaryGroup.name,
                        PrimaryGroup.subgroupsDeep(PrimaryGroupIdNameSelectors)
                    )
                )
            ).values.filterNotNull().map(PrimaryGroupModel.MAPPER::fromPrimaryGroup).first()
        }
        // Skips the request entirely when there is no id to edit.
        val customGroupDeferred = async { userGroupId?.let { getCustomGroup(it) } }

        // pobiera wszystko
        val currCustomGroup = customGroupDeferred.await()
        // Every request was started before this first await, so the order of the awaits does not
        // change what is returned.
        val umailPrimaryGroup = umailPrimaryGroupDeferred.await()
        val examsPrimaryGroup = examsPrimaryGroupDeferred.await()
        val customGroups = customGroupsDeferred.await()
        val terms = termsDeferred.await()

        // The anchored regex works as a prefix test, keeping only Umail group ids; with no edited
        // group the set is empty.
        val currUmailPrimaryGroups = currCustomGroup?.primaryGroups
            ?.filter { primaryGroup -> primaryGroup.id.contains(Regex("^\\.Umail\\(\\)")) }
            ?.map { primaryGroup -> primaryGroup.id }
            ?.toSet() ?: setOf()
        // Same prefix test for Exams group ids.
        val currExamsPrimaryGroups = currCustomGroup?.primaryGroups
            ?.filter { primaryGroup -> primaryGroup.id.contains(Regex("^\\.Exams\\(\\)")) }
            ?.map { primaryGroup -> primaryGroup.id }
            ?.toSet() ?: setOf()
        val currCustomGroups = currCustomGroup?.customGroups
            ?.map { customGroup -> customGroup.id }?.toSet() ?: setOf()
        // Keyed by user id, so a repeated id keeps its last entry; a null id throws.
        val currUsers = currCustomGroup?.users
            ?.map { user -> user.id!! to UserModel.factory.fromUser(user) }
            ?.toMap() ?: mapOf()
        val currEmails = currCustomGroup?.emails?.toSet() ?: setOf()
        val name = currCustomGroup?.name

        // Each current collection is passed once as given and once as a mutable copy, so edits to
        // the copy leave the first one unchanged; the name is passed twice as well.
        return AddUserGroupModel(
            currCustomGroup,
            umailPrimaryGroup,
            examsPrimaryGroup,
            customGroups,
            terms,
            currUmailPrimaryGroups,
            currExamsPrimaryGroups,
            currCustomGroups,
            currUsers,
            currEmails,
            name,
            name,
            currUmailPrimaryGroups.toMutableSet(),
            currExamsPrimaryGroups.toMutableSet(),
            currCustomGroups.toMutableSet(),
            currUsers.toMutableMap(),
            currEmails.toMutableSet(),
            initialTab,
            Clock.now()
        )
    }

    override val isPersistent: Boolean get() = false

    /**
     * lazy delays reading resultsData until first access, by which time the property declared
     * after it is set.
     */
    val resultsLazy = lazy { resultsData }
    val resultsData = MutableLiveData<DataState<SearchResult<*>>>()

    val searchResults get() = resultsData.asFlow()

    private val filterTextObserver = FilterTextObserver(this)
    var filterText by filterTextObserver

    /**
     * The selection is a set, so adding an email twice keeps one entry.
     */
    fun addEmail(email: String, requiresAttendance: Boolean) = updateModel { selectedEmails.add(email) }

    /**
     * Only the id and the display name are known here, so the user is kept under its id with
     * the name as last name.
     */
    fun addUser(userId: String, userName: String, requiresAttendance: Boolean) = updateModel {
        // Replaces any user already selected under the same id.
        selectedUserModels[userId] = UserModel(User(id = userId, lastName = userName))
    }

    private class FilterTextObserver(private val model: AddUserGroupViewModel)
        : ObservableProperty<String>("") {
        override fun afterChange(
            property: KProperty<*>,
            oldValue: String,
            newValue: String
        ) {
            // Assigning the same text again launches no new job.
            if (oldValue == newValue) {
                return
            }
            // Runs in viewModelScope, so the job is cancelled when the view model is cleared.
            model.viewModelScope.launch { UserPagingJob(model).run(this) }
        }
    }

    /**
     * Requests only id and name for every Exams subgroup at any depth.
     */
    private object PrimaryGroupIdNameSelectors :
        (PrimaryGroup.Companion) -> List<Selector<PrimaryGroup, *>> {
        override fun invoke(
            companion: PrimaryGroup.Companion
        ): List<Selector<PrimaryGroup, *>> {
            return listOf(
                companion.id,
                companion.name
            )
        }
    }

    /**
     * Requests only id and name for every Umail subgroup, which is enough to read term ids from
     * them.
     */
    private object UmailGroupIdNameSelectors :
        (PrimaryGroup.Companion) -> List<Selector<PrimaryGroup, *>> {
        override fun invoke(
            companion: PrimaryGroup.Companion
        ): List<Selector<PrimaryGroup, *>> {
            return listOf(
                companion.id,
                companion.name
            )
        }
    }

    private object TermOrderComparator: Comparator<Term> {
        override fun compare(o1: Term?, o2: Term?): Int {
            // The swapped arguments sort in descending order, e.g. keys 5 then 3; compareValues
            // puts null below any key, so terms without one come last.
            return compareValues(o2?.orderKey, o1?.orderKey)
        }
    }
}
