/*
 * Handles four click kinds, each casting target to the one type it expects. The kinds cover
 * mailing a group, returning a participant search screen from its selected-person view, expanding
 * or collapsing an editable grades card, and toggling settled payment details. Kinds 0 to 2 are
 * matched exactly, and any other value goes to the payment branch. The grades branch keeps the
 * card's stored expanded flag in step with the animation it starts.
 */
package app.groups.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.widget.Toast
import app.json.AnimationUtils
import app.calendar2.BundleBuilder
import app.grades5.EditGradesView
import app.payments.view.SettledPaymentView
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import pl.edu.velvaro.mobilny.employeeregistrations.meetings.AddParticipantFragment
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import app.calendar4.CollapseAnimation
import app.calendar4.expand
import app.calendar4.showFragment

class SectionClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val f = target as GroupFragment
                // The group is read from the view model at click time. If it is not loaded yet, a
                // long toast is shown instead of the mail screen.
                val group = (f.viewModel as GroupViewModel).modelData.value
                if (group != null) {
                    val mailFragment = UsosMailSendMessageFragment().apply {
                        arguments = BundleBuilder.bundleOf(
                            "UMAIL_GROUP" to group
                        )
                    }
                    showFragment(mailFragment, f.parentFragmentManager, false)
                } else
                    Toast.makeText(
                        f.requireContext(),
                        f.getString(R.string.popup_group_send_umial),
                        Toast.LENGTH_LONG
                    )
                        .show()
            }
            1 -> {
                val f = target as AddParticipantFragment
                // This branch acts only while a selected person's details are shown. It returns to
                // search mode by showing the results list and search field and hiding the details,
                // meeting details and no-results message; in any other state the click does
                // nothing.
                if (f.binding.selectedPersonDetails.visibility == View.VISIBLE) {
                    f.binding.searchResultsRecyclerView.visibility = View.VISIBLE
                    f.binding.meetingDetailsDataGroup.visibility = View.GONE
                    f.binding.searchEditText.visibility = View.VISIBLE
                    f.binding.selectedPersonDetails.visibility = View.GONE
                    f.binding.noParticipantsFoundTextView.visibility = View.GONE
                }
            }
            2 -> {
                val row = target as EditGradesView
                // collectState runs before the visibility test and before currentState.expanded
                // changes.
                row.collectState()

                if (row.extendedContainer.visibility == View.GONE) {
                    row.extendedContainer.expand(
                        row.cardContainer
                    )
                    row.expandButton.contentDescription =
                        row.context.getString(R.string.accessibility_hide)
                    // The stored flag follows the chosen direction, so it matches what the card
                    // shows once the animation ends.
                    row.currentState.expanded = true
                } else {
                    // The container collapses from its current measured height to 0 in 300 ms, the
                    // same duration as the arrow rotation.
                    val collapse = CollapseAnimation(
                        row.extendedContainer,
                        row.extendedContainer.measuredHeight,
                        0
                    )
                    collapse.setAnimationListener(null)
                    collapse.duration = 300
                    row.extendedContainer.startAnimation(collapse)
                    row.expandButton.contentDescription =
                        row.context.getString(R.string.accessibility_expand)
                    row.currentState.expanded = false
                }

                // The arrow rotates 180 degrees about its centre on each click, whichever way the
                // card moves.
                val rotation = RotateAnimation(
                    0f,
                    180f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f,
                    Animation.RELATIVE_TO_SELF,
                    0.5f
                )
                AnimationUtils.setupRotation(
                    rotation,
                    null,
                    row.expandButton
                )
                rotation.duration = 300
                row.expandButton.startAnimation(rotation)
            }
            else -> {
                val row = target as SettledPaymentView
                row.toggleDetails()
            }
        }
    }
}
