/*
 * Extends the generic list adapter with a dedicated survey row, created for view type 2 and bound
 * from values carried in each item's arguments `Bundle`. Section rows and unknown holders fall
 * through to the base adapter. A survey row shows course, description, optional survey name, a
 * "progress / max" label and a progress bar. The section title is attached as the row's content
 * description only on the first item under a header.
 */
package surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.brimelio.view.RouterClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemContent
import app.list.items.GenericListItemSection
import app.survey.SurveyViewHolder
import pl.edu.aps.mobilny.R

class SurveyListAdapter(
    values: List<GenericListItem>,
    onItemClick: (arguments: Bundle) -> Unit
) : GenericListAdapter(values, onItemClick) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is GenericListAdapter.SectionViewHolder) {
            return super.onBindViewHolder(holder, position)
        } else if (holder is SurveyViewHolder) {
            // Assumes any `SurveyViewHolder` sits at a position holding a
            // `GenericListItemContent`. Otherwise the cast throws.
            val item = items[position] as GenericListItemContent

            // Missing integer keys read as 0 from the `Bundle`.
            val progress = item.arguments.getInt("SURVEY_PROGRESS")
            val maxProgress = item.arguments.getInt("SURVEY_MAX_PROGRESS")
            val surveyName = item.arguments.getString("SURVEY_NAME")

            holder.courseNameView.text = item.title
            holder.secondLineView.text = item.description

            // A null or blank survey name hides the line entirely instead of leaving an empty gap.
            if (surveyName.isNullOrBlank()) {
                holder.surveyNameView.visibility = View.GONE
            } else {
                holder.surveyNameView.visibility = View.VISIBLE
                holder.surveyNameView.text = surveyName
            }

            holder.statusView.text = "$progress / $maxProgress"
            holder.statusView.contentDescription =
                holder.itemView.context.getString(
                    R.string.fragment_survey_filled_out_access,
                    progress.toString(),
                    maxProgress.toString()
                )

            holder.progressBar.max = maxProgress

            // Compares the fill ratio against the holder's `DIM_ALPHA`. For example, 3 of 4 gives
            // 0.75, so the bar uses secondary progress when `DIM_ALPHA` is at most 0.75. With a
            // max of 0, 0/0 is NaN and takes the else branch, while any positive progress divides
            // to Infinity and takes the first.
            if (progress.toFloat() / maxProgress.toFloat() >= holder.DIM_ALPHA) {
                holder.progressBar.progress = 0
                holder.progressBar.secondaryProgress = progress
            } else {
                holder.progressBar.progress = progress
                holder.progressBar.secondaryProgress = 0
            }

            // A row starts a new section when it is first or its header differs from the previous
            // item's header.
            val showSectionTitle = position == 0 || item.header != items[position - 1].header
            var semesterName = (item.header as? GenericListItemSection)?.sectionTitle
            if (!showSectionTitle) {
                semesterName = null
            }

            // Rows that do not start a section get a null description.
            holder.itemView.contentDescription = semesterName
            holder.itemView.setOnClickListener(
                RouterClickListener(
                    this,
                    item,
                    10
                )
            )
            return
        }
        // Holders of any other type are bound by the base adapter.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            // Only view type 2 gets the survey layout. Every other type is created by the base
            // adapter.
            2 -> {
                val itemView = LayoutInflater.from(parent.context)
                    .inflate(
                        R.layout.fragment_surveys_list_about_me_item,
                        parent,
                        false
                    )
                SurveyViewHolder(itemView)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
}
