/*
 * RecyclerView holder for a new-grade row that keeps the course name text view, looked up once
 * when the holder is created.
 */
package app.swipe

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import pl.edu.aps.mobilny.R

class NewGradeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
	val courseNameView: TextView = itemView.findViewById(R.id.tvNewGradeCourseName)
}
