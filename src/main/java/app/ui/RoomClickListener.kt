/*
 * Reports a click on a room row by passing that room's ID under room_id; rooms with a null ID
 * produce no callback.
 */
package app.ui

import android.view.View
import app.calendar2.BundleBuilder

class RoomClickListener(private val adapter: RoomListAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.rooms[position].id?.let { adapter.onItemClick(BundleBuilder.build("room_id" to it)) }
    }
}
