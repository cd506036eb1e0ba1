/*
 * Shows a meeting's courses as rows in a nested list: onCreateViewHolder makes each row a
 * CourseItemView, and onBindViewHolder fills it with the GroupModel held in the matching
 * CartMeetingCourseItem.
 */
package app.meetings

import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

class CartCourseAdapter(items: List<CartMeetingCourseItem>) :
    GenericListAdapter(items, DefaultClickAction) {

    class CartCourseViewHolder(val itemView: CourseItemView) :
        RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        val item = (holder as CartCourseViewHolder).itemView
        val course = items[i] as CartMeetingCourseItem

        item.setItemDataView(course.content)
    }

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = CourseItemView(parent.context)

        view.layoutParams = createLayoutParams()

        return CartCourseViewHolder(
            view
        )
    }

    override fun getItemViewType(position: Int): Int {
        // Every position reports type 2, and onCreateViewHolder ignores the type, so the casts in
        // onBindViewHolder hold for every row.
        return 2
    }
}
