/*
 * Shows rooms as one-line rows with the room number, forwarding row clicks to onItemClick through
 * RoomClickListener. Rows are inflated from a layout and their required child views are found by
 * hand. onBindViewHolder fills in the number and attaches a listener that looks the room up by
 * position when clicked.
 */
package app.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.RoomItemBinding
import app.view.ViewHelper
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.geo.Room

class RoomListAdapter(
    private val context: Context,
    rooms: List<Room>,
    onItemClick: (Bundle) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class RoomViewHolder(val binding: RoomItemBinding) : RecyclerView.ViewHolder(binding.root)

    val rooms = rooms
    val onItemClick = onItemClick

    override fun getItemCount(): Int {
        return rooms.size
    }


    /**
     * There is only one view type, so every holder is a RoomViewHolder and the cast in
     * onBindViewHolder holds.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val params = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.WRAP_CONTENT
        )
        // Inflated without a parent, so the row's layout params are set explicitly: full width,
        // with height wrapping its content.
        val layout: View = LayoutInflater.from(context).inflate(R.layout.list_oneline_item_arrow, null, false)
        // ID of the first required child view that could not be found
        var missingId = R.id.content
        val roomNumber = ViewHelper.findChildView(layout, R.id.content) as TextView?
        if (roomNumber != null) {
            // Reaching here means content was found, so a failure now names layoutGroup; for
            // example, a layout missing only layoutGroup reports that ID's resource name.
            missingId = R.id.layoutGroup
            val layoutGroup = ViewHelper.findChildView(layout, R.id.layoutGroup) as LinearLayout?
            if (layoutGroup != null) {
                return RoomViewHolder(
                    RoomItemBinding(
                        layout as FrameLayout,
                        roomNumber,
                        layoutGroup
                    ).also { it.root.layoutParams = params }
                )
            }
        }
        val resourceName = layout.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }


    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val binding = (holder as RoomViewHolder).binding
        binding.roomNumber.text = rooms[position].number
        // A new listener is attached on each bind, capturing the position current at bind time.
        binding.root.setOnClickListener(RoomClickListener(this, position))
    }

}
