/*
 * Binds generic list items and handles view type 2 itself as a student attendance row; every other
 * type goes to the base adapter. Each student row reads its number and student from the item's
 * Bundle. Clicking the row passes that Bundle to editListener, and the row shows editing as active
 * only when a listener exists. The base adapter is given an empty click lambda.
 */
package app.attendance

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.academic.UserModel
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
class StudentAttendanceAdapter(
    values: List<GenericListItem>,
    val editListener: ((Bundle) -> Unit)?
) : GenericListAdapter(values, {}) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StudentViewHolder) {
            val content = holder.content
            // The cast assumes every StudentViewHolder position holds a GenericListItemContent;
            // any other item throws ClassCastException.
            val arguments = (items[position] as GenericListItemContent).arguments
            content.setEditActive(editListener != null)
            // A missing "position" key gives 0, so the label reads "0."; a missing "student" gives
            // null, and the cast to UserModel then throws.
            val pos = arguments.getInt("position")
            val student = arguments.getSerializable("student") as UserModel
            // For example, position 3 is shown as "3.".
            content.binding.numberText.text = "$pos."
            content.binding.nameText.text = student.fullName
            // A new listener is set on each bind, replacing the one a recycled row kept from its
            // earlier item.
            content.setOnClickListener {
                if (editListener != null) editListener(arguments)
            }
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            // content rows show a student entry
            2 -> {
                // Type 2 rows are built in code, with their layout params applied before the view
                // is wrapped in the holder.
                val view = AttendanceItemView(parent.context)
                view.applyLayoutParams()
                StudentViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class StudentViewHolder(val content: AttendanceItemView) : RecyclerView.ViewHolder(content)
}
