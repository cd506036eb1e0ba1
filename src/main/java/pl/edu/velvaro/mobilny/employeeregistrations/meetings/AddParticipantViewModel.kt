/*
 * Holds the state of a participant search for one meeting date: the search text, the chosen user,
 * status, comment and substantiation, plus the substantiation options and meeting date read from
 * the arguments bundle. Each real change of the search text calls invalidateAndLoad of the base
 * view model. createModel then queries the user search for that text and wraps the matching users,
 * the paging flag, the meeting date and the options in a UsosParticipantsSearchModel.
 */
package pl.edu.velvaro.mobilny.employeeregistrations.meetings

import android.os.Bundle
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import app.employee.meetings.UsosParticipantsSearchModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.Status
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation
import pl.edu.velvaro.mobilny.entities.users.UsersSearch
import pl.edu.velvaro.mobilny.usosapi.searchUsers
import app.prefs.LocaleSettings
import app.model.academic.UserModel

class AddParticipantViewModel(arguments: Bundle) :
        UsosViewModel<UsosParticipantsSearchModel>(arguments) {
    /**
     * Assigning the same text again does not reload. The initial value is the empty string, so a
     * model built before any typing holds no users.
     */
    var filterText: String by FilterTextProperty()
    var comment: String? = null
    var status: Status? = null
    var selectedUserId: String? = null
    var substantiation: Substantiation? = null
    /**
     * SUBSTANTIATIONS may be absent and read as null, which createModel turns into an empty list.
     * MEETING_DATE must be present, since the non-null cast throws otherwise.
     */
    @Suppress("UNCHECKED_CAST")
    val substantiations = arguments.get("SUBSTANTIATIONS") as List<Substantiation>?
    val meetingDate = arguments.get("MEETING_DATE") as MeetingDate

    override val isPersistent = false

    // Reloads the model whenever the search text actually changes
    private inner class FilterTextProperty : ObservableProperty<String>("") {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            if (oldValue != newValue) {
                invalidateAndLoad()
            }
        }
    }

    override suspend fun createModel(): UsosParticipantsSearchModel {
        var usersSearch: UsersSearch? = null
        // Blank or whitespace-only text skips the request entirely, so the model gets an empty
        // user list and nextPage false.
        if (filterText.isNotBlank()) {
            // These are the fields requested for each found user; the photo entry asks for the
            // 50x50 size.
            val userFields = listOf("id", "first_name", "last_name", "email", "sex",
                    "photo_urls[50x50]", "staff_status", "titles", "student_number",
                    "student_status")
            usersSearch = searchUsers(LocaleSettings.languageCode, filterText, "all", 10, 0,
                    userFields)
        }
        val substantiationList = substantiations ?: listOf()
        // Only an exact true counts, so a missing search or a null nextPage both mean no further
        // page.
        val nextPage = usersSearch?.nextPage == true

        // Items without a user are dropped, and the rest go through UserModel.factory.fromUser. A
        // missing search or item list yields an empty list.
        val users = usersSearch?.items?.mapNotNull { it.user?.let(UserModel.factory::fromUser) } ?: listOf()

        return UsosParticipantsSearchModel(meetingDate, users, nextPage,
                substantiationList)
    }
}
