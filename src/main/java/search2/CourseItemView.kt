/*
 * Inflates the course search row into itself and exposes its name and id labels, inner layout and
 * card so that an adapter can fill and style them.
 */
package search2

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import pl.edu.aps.mobilny.R

class CourseItemView(context: Context) : LinearLayout(context, null, 0) {
    val textViewCourseName: TextView
    val textViewCourseId: TextView
    val layout: LinearLayout
    val cardView: CardView

    init {
        // The layout is inflated before any lookup, so findViewById finds its children.
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_course, this)
        textViewCourseName = findViewById(R.id.textViewCourseName)
        textViewCourseId = findViewById(R.id.textViewCourseId)
        layout = findViewById(R.id.courseLayout)
        cardView = findViewById(R.id.cardViewCourse)
    }
}
