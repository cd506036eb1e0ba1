/*
 * Builds the mail screen's model by starting several loads concurrently and combining their
 * results. Custom user groups and the message load independently. Terms, user courses and course
 * subgroups form a chain in which each step awaits the previous one and queries the ids it
 * produced. The class sets a two-hour cache timeout, marks itself persistent, clears selected
 * group ids when a cached model is loaded, and replaces them through updateItems.
 */
package pl.edu.velvaro.mobilny.umail

import android.os.Bundle
import app.contracts.Timestamped
import app.usos.model.UsosMailMessageModel
import app.usos.model.UsosMailModel
import time.Clock
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.Selector
import pl.edu.velvaro.mobilny.entities.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.usosapi.async
import pl.edu.velvaro.mobilny.usosapi.getCustomUserGroups
import pl.edu.velvaro.mobilny.usosapi.getPrimaryGroups
import pl.edu.velvaro.mobilny.usosapi.getUserMessage

class UsosMailViewModel(arguments: Bundle) : UsosViewModel<UsosMailModel>(arguments) {

    override suspend fun createModel(): UsosMailModel {

        val customUserGroups = async {
            getCustomUserGroups()
        }

        val messageId = arguments.getString("MESSAGE_ID")
        val message = async {
            // A missing or empty MESSAGE_ID skips the request and yields a message model whose
            // fields are all null.
            if(messageId.isNullOrEmpty())
                UsosMailMessageModel(null, null, null)
            else
            {
                getUserMessage(messageId).let{
                        message ->
                    UsosMailMessageModel(messageId, message.subject, message.content)
                }
            }
        }

        //list of all terms
        val terms = async {
            val selector = Selector.RootSelector(listOf(PrimaryGroup.subgroups { listOf(id, name) }))
            // The result map is keyed by the requested id, so the same string reads the entry
            // back. A missing entry or null value gives an empty list; otherwise subgroup order is
            // reversed.
            getPrimaryGroups(listOf(".Umail()"), selector)[".Umail()"]
                ?.let{ it.subgroups }
                ?.reversed() ?: listOf()
        }

        //list of user courses
        val userCourses = async {
            // With no terms the request is skipped and an empty map results; entries whose value
            // is null are dropped.
            terms.await()
                .map { term -> term.id }
                .takeIf { it.isNotEmpty() }
                ?. let{
                    val selector =Selector.RootSelector(listOf(PrimaryGroup.subgroups { listOf(id, name) }))
                    getPrimaryGroups(it, selector)
                        .mapNotNull { item -> item.value?.let{pair -> Pair(item.key, pair) }}
                        .toMap()
                }
                .orEmpty()
        }

        //subgroups of the user courses
        val primaryGroups = async {
            // Subgroup ids of every course go into one request, so two courses with 3 and 2
            // subgroups send 5 ids.
            userCourses.await()
                .flatMap { course ->
                    course.value.subgroups.map { item -> item.id }
                }.takeIf {
                    it.isNotEmpty()
                }?. let{
                        val selector =Selector.RootSelector(listOf(PrimaryGroup.subgroups { listOf(id, name) }))
                        getPrimaryGroups(it, selector)
                            .mapNotNull { item -> item.value?.let{pair -> Pair(item.key, pair) }}
                            .toMap()
                    }
                    .orEmpty()
        }

        return UsosMailModel(
            terms.await(),
            userCourses.await(),
            primaryGroups.await(),
            customUserGroups.await(),
            listOf<String>(),
            message.await(),
            null,
            null,
            null,
            Clock.now()
        )
    }

    override fun loadCachedModel(): UsosMailModel? {
        // Any selection saved with the cached model is discarded, so nothing starts selected.
        return super.loadCachedModel()?.copy(selectedGroupIds = listOf())
    }

    /**
     * 1000 × 60 × 60 × 2 = 7,200,000 ms, which is two hours.
     */
    override val cacheTimeoutMs: Long = 1000L * 60 * 60 * 2

    override val isPersistent = true

    fun updateItems(items: List<String>) {
        // Throws if no model is loaded yet, and replaces the whole selection rather than merging
        // with it.
        modelData.value = modelData.value!!.copy(selectedGroupIds = items)
    }
}
