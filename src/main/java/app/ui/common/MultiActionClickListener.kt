/*
 * Routes clicks from several screens through one View.OnClickListener keyed by an integer kind,
 * casting owner and payload to that branch's types. The branches remove a group, hand a document's
 * blobbox id to a receiver, dismiss a dialog if the fragment allows it, show a card's chip UID as
 * a CODE_128 barcode, add a meeting date to the calendar, open a meeting through its adapter, and
 * close a survey dialog and fragment. Any kind not listed deletes a user through the groups
 * adapter. Each kind must be created with the matching owner and payload types, because a mismatch
 * throws ClassCastException only at click time.
 */
package app.ui.common

import android.app.Dialog
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import app.brimelio.model.AdministrativeDocumentModel
import app.brimelio.view.AdministrativeDocumentView
import app.cards.ui.CardItemView
import app.meetings.MeetingsAdapter
import app.model.academic.UserModel
import logging.StringUtils
import app.meetings.timetable.MeetingTimetableItemView
import app.calendar4.AppUiUtils
import app.calendar4.addCalendarEvent
import app.calendar4.parseMillis
import cards.CardListItem
import com.google.zxing.BarcodeFormat
import groups.UserGroupModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosDialogFragment
import pl.edu.velvaro.mobilny.entities.meetings.Meeting
import pl.edu.velvaro.mobilny.entities.meetings.MeetingDate
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import usergroup.ui.UserGroupsAdapter

class MultiActionClickListener(private val owner: Any, private val payload: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> (owner as GroupUserListItemView).onGroupRemoveListener((payload as UserGroupModel).id)
            1 -> {
                val documentView = owner as AdministrativeDocumentView
                val document = payload as AdministrativeDocumentModel
                // Throws if the document has no blobbox id, so only bind this to documents that have one.
                documentView.receiveDocumentClickListener?.onReceiveDocument(document.blobboxId!!)
            }
            2 -> {
                val fragment = owner as UsosDialogFragment<*, *>
                val dialog = payload as AlertDialog
                // When allowsDismissal returns false the dialog stays open.
                if (fragment.allowsDismissal()) {
                    dialog.dismiss()
                }
            }
            3 -> {
                val cardView = owner as CardItemView
                val item = payload as CardListItem
                // Same chip UID as in ActionClickListener, but encoded as a CODE_128 barcode
                // rather than a QR code.
                cardView.showCodeDialog(
                    cardView.context.getString(R.string.eid_mifare_number),
                    item.card?.contactlessChipUid,
                    BarcodeFormat.CODE_128
                )
            }
            4 -> {
                val meetingDate = owner as MeetingDate
                val itemView = payload as MeetingTimetableItemView
                val title = StringUtils.localize(meetingDate.meeting.name)
                // Location is "building - room", skipping the parts that are unknown
                val location = listOfNotNull(
                    meetingDate.room?.building?.name?.let { StringUtils.localize(it) },
                    meetingDate.room?.number
                ).joinToString(" - ")
                addCalendarEvent(
                    title,
                    location,
                    parseMillis(meetingDate.startTime, 0L),
                    parseMillis(meetingDate.endTime, 0L),
                    itemView.context
                )
            }
            5 -> {
                val adapter = owner as MeetingsAdapter
                val meeting = payload as Meeting
                // The meeting id goes to the adapter under the bundle key
                // "MEETINGS_FRAGMENT_MEETING_ID".
                adapter.onClick(bundleOf("MEETINGS_FRAGMENT_MEETING_ID" to meeting.id))
            }
            6 -> {
                val dialog = owner as Dialog
                val fragment = payload as SurveyFragment
                // The dialog is dismissed before the survey fragment is popped from the back
                // stack.
                dialog.dismiss()
                AppUiUtils.popFragment(fragment)
            }
            else -> {
                val adapter = owner as UserGroupsAdapter
                val user = payload as UserModel
                // userId must be non-null or this throws NullPointerException.
                adapter.onUserDeleteListener(user.userId!!)
            }
        }
    }
}
