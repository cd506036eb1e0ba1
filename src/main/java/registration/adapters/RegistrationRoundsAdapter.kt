/*
 * Extends the generic list adapter so that rows of view type 2 show a registration cell with its
 * rounds, while other view types go to the base class. The base adapter gets an empty item-click
 * callback. Instead, onRoundClicked is passed into each cell on bind, along with the registration,
 * its rounds and an only-active flag, all read from the row's argument bundle. onCreateViewHolder
 * sets the cell's layout params and starts a bounds transition on it before the holder is bound.
 */
package registration.adapters

import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.registrations.RegistrationsListItemView
import app.registrations.RoundsModel
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationForCourses
import pl.edu.velvaro.mobilny.entities.registrations.RegistrationRound

/**
 * The empty lambda means the base adapter's item-click path does nothing for rows built by this
 * class.
 */
class RegistrationRoundsAdapter(values: List<GenericListItem>, val onRoundClicked: (round: RegistrationRound) -> Unit) : GenericListAdapter(values, {}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is RoundsViewHolder) {
            val content = items[position] as GenericListItemContent
            // A non-null cast, so a row without this key throws instead of binding.
            val registration = content.arguments.getSerializable("REGISTRATION_REGISTRATIONS_FRAGMENT") as RegistrationForCourses
            // A missing rounds model becomes an empty list, so the cell is still bound with zero
            // rounds.
            val rounds = (content.arguments.getSerializable("ROUNDS_REGISTRATIONS_FRAGMENT") as RoundsModel?)?.rounds ?: listOf()
            // Bundle.getBoolean returns false when the key is absent.
            val onlyActive = content.arguments.getBoolean("ONLY_ACTIVE")
            // No click listener is set on the holder here, so round clicks reach the caller only
            // through the callback handed to bindTo.
            holder.view.bindTo(registration, rounds, onRoundClicked, onlyActive)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 gets the registration cell; other types are created by the base adapter
        return if (viewType == 2) {
            val cellView = RegistrationsListItemView(parent.context)
            // Built without its parent: without these the row is only as wide as its longest text.
            cellView.layoutParams = createLayoutParams()
            val transition = TransitionSet().apply {
                addTransition(ChangeBounds())
                setDuration(500L)
                setInterpolator(FastOutLinearInInterpolator())
            }
            // Runs once, at creation, so only layout changes made before the next frame animate
            // their bounds over 500 ms.
            TransitionManager.beginDelayedTransition(cellView, transition)
            RoundsViewHolder(cellView)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    class RoundsViewHolder(val view: RegistrationsListItemView) : RecyclerView.ViewHolder(view)
}
