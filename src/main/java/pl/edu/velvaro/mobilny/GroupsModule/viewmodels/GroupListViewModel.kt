/*
 * Builds the groups list model by fetching the user's groups and terms, turning each term into a
 * Term2 and attaching its converted groups. The groups sit in a TreeMap ordered by
 * DescendingGroupKeyComparator. The result is stamped with the current Clock time, and
 * isPersistent returns true.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import app.model.academic.LocalizedName
import app.model.academic.Term2
import android.os.Bundle
import groups.GroupModel
import groups.GroupsListModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getUserGroups
import time.Clock
import java.util.TreeMap

class GroupListViewModel(arguments: Bundle) : UsosViewModel<GroupsListModel>(arguments) {
    override val isPersistent: Boolean
        get() = true

    override suspend fun createModel(): GroupsListModel {
        val usosModel = getUserGroups()

        val model = GroupsListModel.DescendingGroupKeyComparator().run { TreeMap<Term2, List<GroupModel>>(this) }

        usosModel.run {
            // Both groups and terms are needed; otherwise the model is returned empty.
            if (groups != null && terms != null) {
                val tmp = mutableListOf<Term2>()


                (terms ?: listOf()).forEach {
                    if (it == null) return@forEach
                    val localizedName = it.name?.let { name -> LocalizedName(name.pl, name.en) }
                    // A term without an order key gets 0.
                    val orderKey = it.orderKey?.toLong() ?: 0L

                    tmp.add(Term2(it.id, localizedName, orderKey))
                }

                tmp.forEach {
                    // A term with no groups still becomes a key, mapped to an empty list.
                    val usosEntries = groups?.get(it.id) ?: listOf()
                    val entries = usosEntries.map { group -> GroupModel.fromGroup(group) }

                    model[it] = entries
                }
            }
        }

        return GroupsListModel(model, Clock.now())
    }
}
