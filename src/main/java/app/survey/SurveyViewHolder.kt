/*
 * Recycler row holder for a survey entry, whose progress bar and four text views are found once at
 * creation so binding can reuse them.
 */
package app.survey

import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import pl.edu.aps.mobilny.R

class SurveyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val progressBar: ProgressBar = itemView.findViewById(R.id.progressBar)
    val courseNameView: TextView = itemView.findViewById(R.id.textViewCourseName)
    val surveyNameView: TextView = itemView.findViewById(R.id.textViewSurveyName)
    val secondLineView: TextView = itemView.findViewById(R.id.textViewSecondLine)
    val statusView: TextView = itemView.findViewById(R.id.textViewStatus)

    init {
        // Looked up but not kept.
        val layout: RelativeLayout = itemView.findViewById(R.id.layoutSurveyItem)
    }

    /**
     * This is held per instance rather than in a companion, so each holder carries its own 0.5f
     * copy.
     */
    val DIM_ALPHA = 0.5f
}
