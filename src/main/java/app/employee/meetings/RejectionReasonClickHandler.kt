/*
 * Shows a read-only dialog with a participant's rejection reason and comment. It inflates the
 * rejection-reason layout, finds four required text views and throws with the resource name if any
 * is missing, then wraps them in a binding whose root becomes the dialog content. A null or blank
 * comment hides the comment and its label. Otherwise both labels are underlined. The dialog has
 * only a close button, which is wired to NoOpDialogAction.
 */
package app.employee.meetings

import android.graphics.Paint
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import app.calendar4.NoOpDialogAction
import app.layouts.RegistrationsRejectionReasonBinding
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.MeetingParticipantsFragment

internal class RejectionReasonClickHandler(private val receiver: MeetingParticipantsFragment) :
    (String?, String?) -> Unit {
    override fun invoke(rejectionReason: String?, rejectionComment: String?) {
        val inflater = LayoutInflater.from(receiver.requireContext())
        // Inflating with a null root and no attach leaves the view detached, so the dialog can
        // take it as its content.
        val view = inflater.inflate(R.layout.registrations_rejection_reason, null, false)
        // Each lookup throws NullPointerException naming the missing id, so a layout missing any
        // of these views fails at once.
        val textViewSubstantiation = ViewHelper.findChildView(
            view, R.id.textViewRejectionSubstantiation
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    R.id.textViewRejectionSubstantiation
                )
            )
        )
        val textViewComment = ViewHelper.findChildView(
            view, R.id.textViewRejectionSubstantiationComment
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    R.id.textViewRejectionSubstantiationComment
                )
            )
        )
        val textViewCommentLabel = ViewHelper.findChildView(
            view, R.id.textViewRejectionSubstantiationCommentLabel
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    R.id.textViewRejectionSubstantiationCommentLabel
                )
            )
        )
        val textViewSubstantiationLabel = ViewHelper.findChildView(
            view, R.id.textViewRejectionSubstantiationLabel
        ) as TextView? ?: throw NullPointerException(
            "Missing required view with ID: ".plus(
                view.resources.getResourceName(
                    R.id.textViewRejectionSubstantiationLabel
                )
            )
        )
        // The cast requires the inflated root to be a NestedScrollView.
        val binding = RegistrationsRejectionReasonBinding(
            view as NestedScrollView,
            textViewSubstantiation,
            textViewComment,
            textViewCommentLabel,
            textViewSubstantiationLabel
        )
        // A null reason or comment sets empty text on the TextView instead of throwing.
        textViewSubstantiation.text = rejectionReason
        textViewComment.text = rejectionComment
        // For example, a comment of "  " counts as blank, so the comment and its label are hidden
        // and neither label is underlined.
        if (rejectionComment.isNullOrBlank()) {
            textViewComment.visibility = View.GONE
            textViewCommentLabel.visibility = View.GONE
        } else {
            // OR-ing in the underline flag keeps the paint flags already set on the label.
            textViewSubstantiationLabel.paintFlags =
                textViewSubstantiationLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            textViewCommentLabel.paintFlags =
                textViewCommentLabel.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        AlertDialog.Builder(receiver.requireContext()).apply {
            setView(binding.root)
            setNegativeButton(
                R.string.fragment_meeting_dialog_close,
                NoOpDialogAction
            )
        }.create().show()
    }
}
