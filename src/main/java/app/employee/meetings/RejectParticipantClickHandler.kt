/*
 * Opens a dialog for rejecting a meeting participant. The participant id from the Bundle and the
 * loaded meeting date id must both be non-blank; otherwise the handler only shows an error
 * snackbar. It inflates the rejection layout, checks that each required child view exists, and
 * fills a reason dropdown with a "no reason" entry followed by the view model's rejection
 * substantiations. MeetingParticipantsDialogShowListener then receives the dialog, the same
 * substantiations list, the binding, the fragment and the participant id.
 */
package app.employee.meetings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import databinding.MeetingParticipantsDialogBinding
import app.calendar4.AppUiUtils
import app.calendar4.MultiActionClickListener
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.components.DropdownView
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsViewModel
import pl.edu.velvaro.mobilny.entities.ApiField
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.meetings.Substantiation

internal class RejectParticipantClickHandler(private val receiver: MeetingParticipantsFragment) :
    (Bundle) -> Unit {
    override fun invoke(arguments: Bundle) {
        val participantId =
            arguments.getString("EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID")
        // If modelData has no value yet, the safe calls yield null, which counts as blank. For
        // example, participant id "42" with no loaded data still ends in the error snackbar.
        if (!participantId.isNullOrBlank() &&
            !(receiver.viewModel as MeetingParticipantsViewModel).modelData.value?.meetingDate?.id
                .isNullOrBlank()
        ) {
            val inflater =
                receiver.requireContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.registrations_employee_meeting_participant_rejection, null, false
            )
            // A missing view throws NullPointerException naming the resource id, so a layout that
            // lacks the view fails here instead of later.
            val commentEditText = ViewHelper.findChildView(
                view, R.id.comment
            ) as EditText? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.comment)
                )
            )
            // The result is discarded; this call, like the other unassigned lookups, only confirms
            // that the layout contains the view.
            ViewHelper.findChildView(
                view, R.id.reasonDisclaimer
            ) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.reasonDisclaimer)
                )
            )
            val reasonDropdown = ViewHelper.findChildView(
                view, R.id.rejectionReason
            ) as DropdownView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.rejectionReason)
                )
            )
            ViewHelper.findChildView(
                view, R.id.textViewComment
            ) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.textViewComment)
                )
            )
            ViewHelper.findChildView(
                view, R.id.textViewError
            ) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(R.id.textViewError)
                )
            )
            ViewHelper.findChildView(
                view, R.id.textViewRejectionReason
            ) as TextView? ?: throw NullPointerException(
                "Missing required view with ID: ".plus(
                    view.resources.getResourceName(
                        R.id.textViewRejectionReason
                    )
                )
            )
            // The cast requires the layout root to be a NestedScrollView; any other root throws
            // ClassCastException.
            val popupBinding = MeetingParticipantsDialogBinding(
                view as NestedScrollView, commentEditText, reasonDropdown
            )
            val noReasonLabel = receiver.requireContext().getString(
                R.string.fragment_employee_meeting_adding_participant_meeting_no_reason
            )
            // A "no reason" entry is offered ahead of the loaded substantiations
            val substantiations =
                listOf(
                    Substantiation(
                        ApiField("-13"),
                        ApiField(LangDict(noReasonLabel, noReasonLabel)),
                        ApiField.EMPTY
                    )
                ) +
                        ((receiver.viewModel as MeetingParticipantsViewModel).modelData.value
                            ?.rejectionSubstantiations ?: emptyList())
            // Dropdown positions follow the substantiations list that is passed to the show
            // listener, so position 0 is the "no reason" entry; reordering one without the other
            // breaks that match.
            reasonDropdown.setItems(substantiations.map { it.name }, 0)
            val dialog = AlertDialog.Builder(receiver.requireContext()).apply {
                setTitle(R.string.fragment_employee_meeting_participant_rejection_title)
                setView(popupBinding.root)
                setIcon(R.drawable.ic_baseline_close_24)
                // With a null listener the button is still created, and on its own a click only
                // dismisses the dialog; the dialog is handed to the show listener below.
                setPositiveButton(R.string.popup_reject_button_label, null)
                // The explicit import makes this app.calendar4.MultiActionClickListener, which
                // takes precedence over the same-named class in this package.
                setNegativeButton(
                    R.string.cancel,
                    MultiActionClickListener(popupBinding, 1)
                )
            }.create()
            // The listener is set before show() so it runs when this dialog is first displayed.
            dialog.setOnShowListener(
                MeetingParticipantsDialogShowListener(
                    dialog,
                    substantiations,
                    popupBinding,
                    receiver,
                    participantId
                )
            )
            dialog.show()
        } else {
            // This branch is reached when either the participant id or the meeting date id is null
            // or blank.
            AppUiUtils.makeSnackbar(
                receiver.binding.root,
                receiver.getString(R.string.fragment_employee_meeting_participant_rejection_error_message),
                0
            )
        }
    }
}
