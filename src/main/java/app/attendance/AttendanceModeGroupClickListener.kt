/*
 * Serves as a single click listener for three unrelated views, chosen by an integer type. Type 0
 * toggles an attendance mode group's list open or closed and flips its arrow. Type 1 rejects a
 * meeting participant. Any other value removes a mail history item. Owner and payload are cast to
 * the types each branch expects.
 */
package app.attendance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.calendar2.BundleBuilder
import app.calendar4.CollapseAnimation
import app.calendar4.ViewAnimator
import app.employee.meetings.MeetingParticipantView
import app.json.AnimationUtils
import umail.MailHistoryItemView
import app.usos.model.UsosMailHistoryItemModel
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

/**
 * The owner and payload must match the type code. For example, type 0 needs an AttendanceModeGroup
 * owner and a Context payload, otherwise the cast throws ClassCastException.
 */
class AttendanceModeGroupClickListener(
    private val owner: ViewGroup,
    private val payload: Any?,
    private val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val modeGroup = owner as AttendanceModeGroup
                val context = payload as Context
                val itemsPresent = modeGroup.binding.itemsPresent
                // A GONE list is treated as collapsed. Any other visibility collapses it.
                if (itemsPresent.visibility == View.GONE) {
                    // The content description switches to the hide label, because the next tap
                    // will collapse the list.
                    ViewAnimator.expand(itemsPresent, modeGroup.binding.root)
                    val expand = modeGroup.binding.expand
                    expand.contentDescription = context.getString(R.string.accessibility_hide)
                } else {
                    val measuredHeight = itemsPresent.measuredHeight
                    // Animates the height from its current measured value down to 0. For example,
                    // a 240-pixel list shrinks to 0 over the 300 ms set below.
                    val collapse: Animation = CollapseAnimation(itemsPresent, measuredHeight, 0)
                    collapse.setAnimationListener(null)
                    collapse.duration = 300
                    itemsPresent.startAnimation(collapse)
                    val expand = modeGroup.binding.expand
                    expand.contentDescription = context.getString(R.string.accessibility_expand)
                }

                // Flip the expand arrow around its centre
                val expand = modeGroup.binding.expand
                // Rotates from 0 to 180 degrees around the arrow's own centre, with 0.5f on both
                // axes, on every tap in either direction.
                val rotation = RotateAnimation(
                    0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                )
                AnimationUtils.setupRotation(rotation, null, expand)
                rotation.duration = 300
                expand.startAnimation(rotation)
            }

            1 -> {
                // The participant id is sent in a bundle under the key the participant view's
                // handler reads.
                val participantView = owner as MeetingParticipantView
                val inviteInfo = payload as MeetingParticipant
                participantView.onRejectParticipantClickHandler.invoke(
                    BundleBuilder.bundleOf(
                        "EMPLOYEE_MEETING_PARTICIPANTS_FRAGMENT_PARTICIPANT_ID" to inviteInfo.id
                    )
                )
            }

            else -> {
                // Type values other than 0 and 1 all land here, so the owner must be a
                // MailHistoryItemView.
                val historyItemView = owner as MailHistoryItemView
                val item = payload as UsosMailHistoryItemModel
                historyItemView.onMessageRemove.invoke(item.id)
            }
        }
    }
}
