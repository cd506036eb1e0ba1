/*
 * Dispatches clicks for many screens on the integer kind, with explicit branches for 0 to 11 and
 * an else that takes every other value. Some branches pack values into argument Bundles with
 * BundleBuilder and push a new fragment through AppUiUtils.addFragment. Others pass the payload to
 * a callback or method held by the target. Target and payload are cast per branch, and the cast
 * throws when a kind is paired with the wrong objects. Several branches mirror kinds in
 * CallbackClickListener but act on the public or front-side variant.
 */
package app.brimelio.view

import android.view.View
import app.cards.ui.openCardView
import androidx.fragment.app.FragmentActivity
import app.brimelio.model.AdministrativeDocumentModel
import app.calendar2.BundleBuilder
import app.calendar4.AppUiUtils
import app.calendar4.openMapAddress
import app.cards.ui.CardItemView
import app.employee.meetings.MeetingParticipantModel
import app.employee.meetings.MeetingsAdapter
import app.list.items.ContentItem
import app.meetings.CartMeetingItemView
import app.meetings.MeetingsCartModel
import app.meetings.timetable.MeetingTimetableItemView
import app.model.academic.UserModel
import app.registrations.CourseRegistrationView
import cards.CardListItem
import app.eid.model.CardSide
import events.ui.CalendarEventView
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingDatesFragment
import pl.edu.velvaro.mobilny.registrations.meetings.MeetingsCartFragment
import surveys.SurveyListAdapter
import ui.adapters.UnitAdapter
import usergroup.ui.UserGroupsAdapter

/** Click listener shared by several views; [kind] selects the action run on [target] with [payload]. */
class RouterClickListener(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> with (target as AdministrativeDocumentView) {
                val doc = payload as AdministrativeDocumentModel
                // Same as CallbackClickListener kind 0, except that it calls the UPO download
                // callback and does nothing when that callback is null.
                getUPOClickListener?.onUpoDownload(doc.documentId)
            }
            1 -> {
                // These locals shadow the fields with narrowed types, so the lines below use the
                // cast values.
                val target = target as UsosDialogFragment<*, *>
                val payload = payload as androidx.appcompat.app.AlertDialog
                // onSetupComplete runs before the dialog is dismissed, so it still runs while the
                // dialog is on screen.
                target.onSetupComplete()
                payload.dismiss()
            }
            2 -> {
                // Here target is the address string and payload is the view, the reverse of the
                // other branches; the view only supplies the Context for openMapAddress.
                val address = target as String
                with (payload as CalendarEventView) {
                    openMapAddress(address, context)
                }
            }
            3 -> with (target as CardItemView) {
                val item = payload as CardListItem
                openCardView(context, item.user, item.card, CardSide.FRONT_SIDE)
            }
            4 -> with (target as MeetingParticipantFragment) {
                val model = payload as MeetingParticipantModel
                // Counterpart of CallbackClickListener kind 3 for the public note, which must
                // exist and have a non-null id, or the !! throws.
                showDeleteNoteDialog(model.publicNote?.id!!, NoteType.PUBLIC)
            }
            5 -> with (target as MeetingsAdapter) {
                val meeting = payload as Meeting
                // The meeting travels to the adapter's onItemClick under the
                // "EMPLOYEE_MEETINGS_FRAGMENT_MEETING" key.
                onItemClick(BundleBuilder.build("EMPLOYEE_MEETINGS_FRAGMENT_MEETING" to meeting))
            }
            // Inside this with block, meeting.id is the parent meeting's id and the bare id is the
            // MeetingDate's own id.
            6 -> with (target as MeetingDate) {
                val itemView = payload as MeetingTimetableItemView
                val meetingDatesBundle = BundleBuilder.build(
                    "MEETING_DATES_FRAGMENT_MEETING_ID" to meeting.id,
                    "MEETING_DATES_FRAGMENT_MEETING_DATE_ID" to id,
                    "MEETING_COURSES" to meeting.groups
                )
                val fragment = MeetingDatesFragment()
                fragment.arguments = meetingDatesBundle
                // The item view's context must be a FragmentActivity, or the cast throws before
                // the fragment is added.
                AppUiUtils.addFragment(fragment, (itemView.context as FragmentActivity).supportFragmentManager)
            }
            7 -> with (target as CourseRegistrationView) {
                // Unlike CallbackClickListener kind 4, the status is cast as non-null, so a null
                // payload throws instead of skipping the snackbar.
                val userRegistrationStatus = payload as UserRegistrationStatus
                AppUiUtils.showSnackbar(
                    binding.root,
                    UserRegistrationStatus.getValue(userRegistrationStatus)
                        .select(UserModel.factory.getInstance()!!),
                    -1
                )
            }
            8 -> with (target as CartMeetingItemView) {
                val item = payload as ContentItem
                // A null handler makes the click a no-op.
                onSignOffItemClickHandler?.invoke(item)
            }
            9 -> with (target as MeetingsCartFragment) {
                val model = payload as MeetingsCartModel
                // Passes the cart model together with true to askToAddToCalendar.
                askToAddToCalendar(model, true)
            }
            10 -> with (target as SurveyListAdapter) {
                val item = payload as ContentItem
                // Kinds 10 and 11 differ only in the adapter type; both forward the item's
                // arguments to onItemClick.
                onItemClick(item.arguments)
            }
            11 -> with (target as UnitAdapter) {
                val item = payload as ContentItem
                onItemClick(item.arguments)
            }
            else -> with (target as UserGroupsAdapter) {
                val email = payload as String
                // onEmailDeleteListener is invoked directly, without a null check.
                onEmailDeleteListener.invoke(email)
            }
        }
    }
}
