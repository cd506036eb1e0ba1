/*
 * Renders one meeting participant as a list row and holds click handlers that the owning list
 * assigns. setItemViewData fills the name, avatar, title and action buttons from a
 * MeetingParticipant, with one path for external participants and one for participants backed by a
 * user account. The view is bound again when rows are reused, so each path resets the visibilities
 * it depends on. Avatar photos load through one Picasso instance kept in the companion object and
 * shared by all rows.
 */
package app.employee.meetings

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import app.attendance.AttendanceModeGroupClickListener
import app.calendar4.AppUiUtils
import app.calendar4.GenderedStringRes
import app.databinding.MeetingParticipantItemBinding
import app.groups.ui.NavigationClickListener
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import app.model.academic.UserModel
import localization.localized
import logging.StringUtils
import app.calendar2.resolveThemeAttr
import app.ui2.ActionClickListener
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.meetings.Action
import pl.edu.velvaro.mobilny.entities.meetings.MeetingParticipant

class MeetingParticipantView @JvmOverloads constructor(context: Context) : RelativeLayout(context) {
    private val binding: MeetingParticipantItemBinding

    /**
     * Receives the localized rejection-reason name and the rejection message when the reason
     * button is tapped; it does nothing until an owner such as the adapter replaces it.
     */
    var onRejectionReasonClickHandler: (String, String?) -> Unit = { _, _ -> }
    var onAcceptParticipantClickHandler: (Bundle) -> Unit = {}
    var onRejectParticipantClickHandler: (Bundle) -> Unit = {}
    var onSendEmailClickHandler: (Bundle) -> Unit = {}

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot true adds the inflated layout as a child of this RelativeLayout, so this
        // view is itself the row.
        binding = MeetingParticipantItemBinding.inflate(inflater, this, true)
        AppUiUtils.setSelectableBackground(binding.mainContainer, context, true)
    }

    @SuppressLint("SetTextI18n")
    fun setItemViewData(participant: MeetingParticipant) {
        val background = binding.textViewAvatar.background as GradientDrawable
        // mutate() gives this view its own drawable state, so the setColor calls below do not
        // recolor other avatars inflated from the same background.
        background.mutate()
        val userObj: UserModel
        val participantUser = participant.user
        // External participants have no user account, so the name and initials come from the
        // external name fields.
        if (participant.isExternal) {
            // The surname comes first and null parts are dropped, so a missing first name yields
            // just the last name with no trailing space.
            binding.textViewUserName.text = listOfNotNull(
                participant.externalLastName,
                participant.externalFirstName
            ).joinToString(separator = " ")
            // Initials are first name then last name, with '?' for a missing or empty part; e.g.
            // no first name and a last name starting with B gives "?B".
            binding.textViewAvatar.text =
                "${participant.externalFirstName.orEmpty().firstOrNull() ?: '?'}${participant.externalLastName.orEmpty().firstOrNull() ?: '?'}"
            binding.circleImageViewUser.visibility = View.INVISIBLE
            binding.textViewAvatar.visibility = View.VISIBLE
            background.setColor(context.resolveThemeAttr(R.attr.blueAccent))
            binding.textViewAvatar.background = background
            binding.textViewUserTitle.visibility = View.GONE
        } else {
            // Non-external participants must carry a user; a null user here throws
            // NullPointerException.
            userObj = UserModel.create(participantUser!!)
            binding.textViewUserName.text = listOfNotNull(
                userObj.lastName,
                userObj.firstName
            ).joinToString(separator = " ")

            // Initials are shown and the photo view is hidden until a photo loads, which also
            // clears a reused row that showed another participant's photo.
            binding.circleImageViewUser.visibility = View.INVISIBLE
            binding.textViewAvatar.visibility = View.VISIBLE
            binding.textViewAvatar.text = userObj.initials
            background.setColor(ViewHelper.parseUserColor(participant.user?.id, context))
            binding.textViewAvatar.background = background

            // Placeholder photos are not loaded; the initials stay visible instead
            val photoUrl = userObj.photos?.photo50x50
            if (photoUrl != null && !photoUrl.startsWith("blank-")) {
                // The avatar photo is loaded through the shared loader
                val applicationContext = requireNotNull(context) { "Context must not be null." }.applicationContext
                // Every bind uses the same loader, so its memory cache and executor are shared
                // between rows.
                val request = sharedPicasso(applicationContext)
                    .load(photoUrl)
                // With noFade and a 40 by 40 pixel resize, the bitmap is decoded at avatar size
                // and appears without animation.
                request.noFade()
                request.resize(40, 40)
                request.into(binding.circleImageViewUser, object : Callback {
                    override fun onSuccess() {
                        // The photo replaces the initials only after a successful load.
                        binding.textViewAvatar.visibility = View.INVISIBLE
                        binding.circleImageViewUser.visibility = View.VISIBLE
                    }

                    // On failure nothing changes, so the initials stay visible.
                    override fun onError(e: Exception) {}
                })
            }

            // Priority: non-blank full titles, then for studentStatus 2 a student label with the
            // student number, then one without it; e.g. status 2 with a blank number uses
            // studentTitles, and any other status without titles gives "".
            val titleString = when {
                !userObj.titles?.fullTitles.isNullOrBlank() -> userObj.titles?.fullTitles
                userObj.studentStatus == 2 && !userObj.studentNumber.isNullOrBlank() -> StringUtils.formatGenderedString(
                    context, userObj, studentTitlesWithNumber, userObj.studentNumber
                )
                userObj.studentStatus == 2 -> StringUtils.genderedString(context, userObj, studentTitles)
                else -> ""
            }

            binding.textViewUserTitle.text = titleString
            // An empty title hides the line instead of leaving a blank gap.
            binding.textViewUserTitle.visibility =
                if (binding.textViewUserTitle.text.isBlank()) View.GONE else View.VISIBLE
        }

        // Each action button shows only when lecturerActions contains its action; a null list
        // hides all three.
        val lecturerActions = participant.lecturerActions.orEmpty()
        binding.imageButtonAccept.visibility =
            if (lecturerActions.contains(Action.ACCEPT)) View.VISIBLE else View.GONE
        binding.imageButtonAccept.setOnClickListener(
            ActionClickListener(this, participant, 4)
        )

        binding.imageButtonReject.visibility =
            if (lecturerActions.contains(Action.REJECT)) View.VISIBLE else View.GONE
        binding.imageButtonReject.setOnClickListener(
            AttendanceModeGroupClickListener(this, participant, 1)
        )

        binding.imageButtonUserMail.visibility =
            if (lecturerActions.contains(Action.SEND_EMAIL)) View.VISIBLE else View.GONE
        binding.imageButtonUserMail.setOnClickListener(
            NavigationClickListener(this, participant, 2)
        )

        val rejectionReason = participant.rejectionSubstantiationMessage
        binding.btnRejectionReason.visibility =
            if (rejectionReason.isNullOrBlank()) View.GONE else View.VISIBLE

        binding.btnRejectionReason.setOnClickListener {
            // The participant and the message are captured at bind time, and each rebind installs
            // a new listener for the current participant.
            onRejectionReasonClickHandler(participant.rejectionSubstantiation?.name.localized(), rejectionReason)
        }
    }

    /**
     * Row clicks go to the inner container, the view that init gave the selectable background,
     * instead of this outer layout.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.mainContainer.setOnClickListener(l)
    }

    companion object {
        val studentTitles = GenderedStringRes(R.string.student_male, R.string.student_female)
        val studentTitlesWithNumber =
            GenderedStringRes(R.string.student_male_with_number, R.string.student_female_with_number)

        private var picasso: Picasso? = null

        /**
         * Synchronized on the companion, so concurrent first calls build only one Picasso; later
         * calls return the cached instance.
         */
        private fun sharedPicasso(applicationContext: Context): Picasso = synchronized(this) {
            picasso ?: Picasso.Builder(applicationContext).build().also { picasso = it }
        }
    }
}
