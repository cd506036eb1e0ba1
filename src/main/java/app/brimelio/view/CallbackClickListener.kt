/*
 * Routes clicks from several unrelated screens through one View.OnClickListener, with the integer
 * kind choosing a branch. Each branch casts target and payload to the types it expects and then
 * calls into them, mostly through nullable callbacks that the target holds. The listener keeps no
 * state beyond its three constructor values. A kind that does not match its target or payload is
 * caught only when the click happens, and the cast then throws.
 */
package app.brimelio.view

import android.view.View
import app.cards.ui.openCardView
import app.brimelio.model.AdministrativeDocumentModel
import app.attendance.ConfirmationDialog
import app.cards.ui.CardItemView
import app.calendar4.AppUiUtils
import app.employee.meetings.MeetingParticipantModel
import app.meetings.CartMeetingItemView
import app.model.academic.UserModel
import app.registrations.CourseRegistrationView
import cards.CardListItem
import app.eid.model.CardSide
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantFragment
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant
import pl.edu.velvaro.mobilny.entities.meetings.NoteType
import pl.edu.velvaro.mobilny.entities.registrations.UserRegistrationStatus

/** Click listener shared by several views; [kind] selects the action run on [target] with [payload]. */
class CallbackClickListener(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val kind: Int
) : View.OnClickListener {
    /**
     * The clicked view is never read; every branch works only from the fields set at construction.
     */
    override fun onClick(view: View?) {
        when (kind) {
            // Kind 0 hands the document's id to the view's UPD download callback, and a null
            // callback makes the click do nothing.
            0 -> with (target as AdministrativeDocumentView) {
                val doc = payload as AdministrativeDocumentModel
                getUPDClickListener?.onUpdDownload(doc.documentId)
            }
            1 -> {
                // Generic function types are erased, so this cast only checks that target is a
                // one-argument function; a wrong parameter type would fail later, inside the call.
                val callback = target as (ConfirmationDialog.EditResult) -> Unit
                with (payload as ConfirmationDialog) {
                    callback.invoke(
                        ConfirmationDialog.EditResult(
                            modeRadioButtons.firstOrNull {
                                it.second.isChecked
                            }?.first, false
                        )
                    )
                }
            }
            2 -> with (target as CardItemView) {
                val item = payload as CardListItem
                // Opens the card on its back side; RouterClickListener kind 3 opens the same card
                // on its front side.
                openCardView(context, item.user, item.card, CardSide.BACK_SIDE)
            }
            3 -> with (target as MeetingParticipantFragment) {
                val model = payload as MeetingParticipantModel
                // The model must carry a private note with a non-null id, otherwise the !! throws
                // NullPointerException.
                showDeleteNoteDialog(model.privateNote?.id!!, NoteType.PRIVATE)
            }
            4 -> {
                val userRegistrationStatus = target as UserRegistrationStatus?
                with (payload as CourseRegistrationView) {
                    // A null status makes kind 4 a no-op, while RouterClickListener kind 7
                    // requires a non-null status.
                    if (userRegistrationStatus != null) {
                        // UserModel.factory.getInstance() must be non-null here, or the !! throws
                        // before the snackbar is shown.
                        AppUiUtils.showSnackbar(
                            binding.root,
                            UserRegistrationStatus.getValue(userRegistrationStatus)
                                .select(UserModel.factory.getInstance()!!),
                            -1
                        )
                    }
                }
            }
            else -> with (target as CartMeetingItemView) {
                // The else branch takes every kind other than 0 to 4, including 5 and any negative
                // value.
                val item = payload as MeetingParticipant
                // publicNotes must be non-null and non-empty, because first() throws on an empty
                // list; a null note text is passed on as "".
                onNoteClickHandler?.invoke(item.publicNotes!!.first().publicNote ?: "")
            }
        }
    }
}
