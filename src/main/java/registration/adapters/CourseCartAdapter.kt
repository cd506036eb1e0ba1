/*
 * Extends the generic list adapter so that rows of view type 2 are drawn as cart cells, while all
 * other view types are created and bound by the base class. Creation wires the sign-off and pin
 * callbacks into each cell once and starts a bounds transition on it. Binding reads a registration
 * from the row's argument bundle, hands it to the cell and attaches a fresh click listener. Only
 * holders built here are CartViewHolder, which is what sends a row down the cart path when it is
 * bound.
 */
package registration.adapters

import android.os.Bundle
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import app.attendance.MultiClickHandler
import app.registrations.CartItemHandler
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import pl.edu.velvaro.mobilny.entities.registrations.CourseRegistrationDetails

class CourseCartAdapter(values: List<GenericListItem>, onItemClick: (Bundle) -> Unit, private val onSignOffClick: (Bundle) -> Unit, private val onPinClick: (Bundle) -> Unit) : GenericListAdapter(values, onItemClick) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CartViewHolder) {
            // Assumes any position bound to a CartViewHolder holds a GenericListItemContent;
            // another item type fails this cast with a ClassCastException.
            val content = items[position] as GenericListItemContent
            // The nullable cast lets a missing key pass null on to setItemViewData instead of
            // throwing, but a value of another type still throws.
            val registration = content.arguments.getSerializable("COURSES_CART_FRAGMENT_REGISTRATION") as CourseRegistrationDetails?
            holder.view.setItemViewData(registration)
            // Set on every bind because holders are recycled, so the new listener replaces the old
            // one and a click reports this row's content.
            holder.view.setOnClickListener(MultiClickHandler(this, content, 3))
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 gets the cart cell; other types are created by the base adapter
        return if (viewType == 2) {
            val cellView = CartItemHandler(parent.context)
            // Built without its parent: without these the row wraps its 0dp children and is 0 px wide.
            cellView.layoutParams = createLayoutParams()
            cellView.onSignOffButtonHandler = onSignOffClick
            cellView.onPinClickHandler = onPinClick
            val transition = TransitionSet().apply {
                addTransition(ChangeBounds())
                setDuration(500L)
                setInterpolator(FastOutLinearInInterpolator())
            }
            // Called once, when the cell is created: layout changes made to it before the next
            // frame animate their bounds over 500 ms.
            TransitionManager.beginDelayedTransition(cellView, transition)
            CartViewHolder(cellView)
        } else {
            super.onCreateViewHolder(parent, viewType)
        }
    }

    class CartViewHolder(val view: CartItemHandler) : RecyclerView.ViewHolder(view)
}
