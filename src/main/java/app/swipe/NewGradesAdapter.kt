/*
 * RecyclerView adapter that shows each latest grade as a row with its localized, length-capped
 * course name, and attaches a click listener built from the grade and this adapter.
 */
package app.swipe

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.MultiActionClickListener
import logging.StringUtils
import dashboard.LatestGrade
import pl.edu.aps.mobilny.R

class NewGradesAdapter(val items: List<LatestGrade>, val fragmentManager: FragmentManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
			NewGradeViewHolder(LayoutInflater.from(parent.context)
					.inflate(R.layout.dashboard_new_grade_item, parent, false))

	override fun getItemCount() = items.size

	override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
		(holder as NewGradeViewHolder).let {
			val grade = items[position]
			var text = StringUtils.localize(grade.courseName)
			// Names over 25 characters keep their first 25 and get an ellipsis, so a 30-character
			// name shows as 28 characters.
			if (text.length > 25) {
				text = text.substring(0, 25) + "..."
			}
			it.courseNameView.text = text
			it.itemView.setOnClickListener(MultiActionClickListener(grade, this, 3))
		}
	}
}
