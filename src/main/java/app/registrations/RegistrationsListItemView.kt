/*
 * A list item view for one course registration. It shows the description on top and one row per
 * round, and each row passes its round to a handler the caller supplies. The binding is inflated
 * into this frame when the view is built. bindTo rebuilds the rows on every call.
 */
package app.registrations

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRoundStatus
import texts.toDisplayString
import pl.edu.aps.mobilny.databinding.RegistrationsCoursesRegistrationsListItemBinding

class RegistrationsListItemView(context: Context) : FrameLayout(context, null, 0) {
    /**
     * The attach flag is true, so the inflated layout becomes this frame's child right away.
     */
    val binding: RegistrationsCoursesRegistrationsListItemBinding = RegistrationsCoursesRegistrationsListItemBinding.inflate(
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater),
        this,
        true
    )

    /**
     * The listener goes on the inner container, so a listener set on the item itself fires from
     * there.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        binding.mainContainer.setOnClickListener(listener)
    }

    /**
     * Shows the registration's description and one row per round (only active rounds when
     * [onlyActive]); a round's click goes to [onRoundClicked].
     */
    fun bindTo(registration: RegistrationForCourses, rounds: List<RegistrationRound>, onRoundClicked: (RegistrationRound) -> Unit, onlyActive: Boolean) {
        // Clearing first means a reused view can be bound again without keeping the previous
        // registration's rows.
        binding.mainContainer.removeAllViews()
        binding.mainContainer.addView(TextView(context).apply { text = registration.description.toDisplayString() })
        for (round in rounds) {
            // With onlyActive false, every round gets a row whatever its status.
            if (onlyActive && round.status != RegistrationRoundStatus.ACTIVE) continue
            binding.mainContainer.addView(RegistrationRoundView(context).apply {
                setItemViewData(round)
                setOnClickListener { onRoundClicked(round) }
            })
        }
    }

    companion object {
        const val ITEM_TYPE = 0
    }
}
