/*
 * Handles clicks for several unrelated views through one View.OnClickListener that switches on an
 * integer kind and casts owner and payload to the types that branch expects. Kinds 0 to 5 cover
 * editing a group, passing a person's user to a callback, showing a card's chip UID as a QR code,
 * reloading meeting dates, changing the participant filter, and opening a course from a survey.
 * Any other kind falls to the groups adapter's user click. The caller must pair each kind with
 * matching owner and payload types, because a mismatch only fails with ClassCastException when the
 * view is clicked.
 */
package app.ui.common

import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.cards.ui.CardItemView
import app.employee.meetings.loadMeetingDatesBlock
import app.employee.meetings.MeetingDatesModel
import app.employee.meetings.MeetingParticipantsModel
import app.model.academic.UserModel
import app.survey2.SurveyModel
import app.calendar4.AppUiUtils
import cards.CardListItem
import com.google.zxing.BarcodeFormat
import groups.UserGroupModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsViewModel
import pl.edu.velvaro.mobilny.entities.meetings.ListType
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import usergroup.ui.UserGroupsAdapter

@Suppress("UNCHECKED_CAST")
class ActionClickListener(private val owner: Any, private val payload: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> (owner as GroupUserListItemView).onGroupEditListener((payload as UserGroupModel).id)
            // Throws NullPointerException if the PersonView has no user; the return only ends
            // onClick after the callback has run.
            1 -> return (owner as (UserModel) -> Unit)((payload as PersonView).user!!)
            2 -> {
                val cardView = owner as CardItemView
                val item = payload as CardListItem
                // The chip UID may be null when the list item has no card, and it is passed on as
                // is.
                cardView.showCodeDialog(
                    cardView.context.getString(R.string.eid_mifare_number),
                    item.card?.contactlessChipUid,
                    BarcodeFormat.QR_CODE
                )
            }
            3 -> {
                val fragment = owner as MeetingDatesFragment
                val model = payload as MeetingDatesModel
                // launchWhenStarted suspends the block while the fragment is below STARTED, so the
                // dates load once the fragment is visible again.
                fragment.lifecycleScope.launchWhenStarted { loadMeetingDatesBlock(fragment, model) }
            }
            4 -> {
                val fragment = owner as MeetingParticipantsFragment
                val filter = payload as ListType
                val viewModel = fragment.viewModel as MeetingParticipantsViewModel
                // If no model has been published yet, the click is ignored.
                val currentModel = viewModel.modelData.value as MeetingParticipantsModel? ?: return
                // copy keeps every other field and replaces only the filter, so the rest of the
                // model stays unchanged when the list type switches.
                val newModel = currentModel.copy(filter = filter)
                viewModel.modelData.value = newModel
                // The same instance that was just published is stored.
                viewModel.saveModel(newModel)
            }
            5 -> {
                val model = owner as SurveyModel
                val surveyFragment: Fragment = payload as SurveyFragment
                val courseId = model.group?.courseId
                val termId = model.group?.termId
                // Navigation happens only when both ids pass isNotEmpty, and a group-less survey
                // also fails this check; otherwise the click does nothing.
                if (AppUiUtils.isNotEmpty(courseId) && AppUiUtils.isNotEmpty(termId)) {
                    val courseFragment: Fragment = CourseFragment()
                    courseFragment.arguments = bundleOf("COURSE_ID" to courseId, "TERM_ID" to termId)
                    AppUiUtils.openFragment(courseFragment, surveyFragment.parentFragmentManager)
                }
            }
            else -> {
                val adapter = owner as UserGroupsAdapter
                val user = payload as UserModel
                // userId must be non-null or this throws NullPointerException.
                adapter.onUserClickListener(user.userId!!)
            }
        }
    }
}
