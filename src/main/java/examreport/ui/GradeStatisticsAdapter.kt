/*
 * RecyclerView adapter over generic list items that renders each ContentItem with a GradeItemView
 * and leaves other items to GenericListAdapter. getItemViewType picks between two view types by
 * the item's IS_NEW flag. onCreateViewHolder builds a matching holder wired to the statistics-load
 * callback. onBindViewHolder reads course, reports and ECTS points from the item's arguments. Both
 * custom holders are created and bound the same way; only the type number and holder class differ.
 */
package examreport.ui

import androidx.transition.ChangeBounds
import android.view.ViewGroup
import androidx.interpolator.view.animation.FastOutLinearInInterpolator
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import app.brarobex.GradeItemView
import app.list.items.ContentItem
import app.list.items.DefaultClickAction
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import pl.edu.velvaro.mobilny.entities.courses.Courses
import pl.edu.velvaro.mobilny.entities.examrep.ExamReport
import pl.edu.velvaro.mobilny.entities.examrep.GradeDistribution

class GradeStatisticsAdapter(
        values: List<GenericListItem>,
        val onStatisticsLoadRequested: (ExamReport?, (List<GradeDistribution>) -> Unit) -> Unit
) : GenericListAdapter(values, DefaultClickAction) {

    class StatisticsViewHolder(val view: GradeItemView) : RecyclerView.ViewHolder(view)

    class ItemViewHolder(val view: GradeItemView) : RecyclerView.ViewHolder(view)

    override fun getItemViewType(position: Int): Int {
        val listItem = items[position]
        val isContentItem = listItem is ContentItem
        /**
         * Example: a ContentItem with IS_NEW true maps to type 5, and one without it to type 2; a
         * missing flag counts as false.
         */
        val isExpanded = isContentItem && (listItem as ContentItem).arguments.getBoolean("IS_NEW", false)
        return when {
            isContentItem && !isExpanded -> VIEW_TYPE_ITEM
            isContentItem && isExpanded -> VIEW_TYPE_ITEM_EXPANDED
            else -> super.getItemViewType(position)
        }
    }

    fun bindAccessibilityTitle(holder: GradeItemView, position: Int) {
        val currentItem = items[position] as ContentItem
        // A section title is set only on the first item of each section, meaning position 0 or a
        // header that differs from the previous item's. Example: headers A, A, B give titles at
        // positions 0 and 2.
        val showTitle = position == 0 || currentItem.header != items[position - 1].header
        // A header that isn't a GenericListItemSection yields null, as does a repeated header.
        val title = if (showTitle) (currentItem.header as? GenericListItemSection)?.sectionTitle else null
        holder.setAccessibilityTitle(title)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is StatisticsViewHolder) {
            val item = items[position] as ContentItem
            // Arguments must hold COURSE and REPORTS of these types, or the casts throw; a missing
            // ECTS_POINTS gives null.
            val course = item.arguments.getSerializable("COURSE") as Courses
            val reports = item.arguments.getSerializable("REPORTS") as List<ExamReport>
            holder.view.bind(course, item.arguments.getString("ECTS_POINTS"))
            // A course without userGroups renders with an empty list.
            holder.view.renderReports(reports, course.userGroups ?: listOf())
            bindAccessibilityTitle(holder.view, position)
        } else if (holder is ItemViewHolder) {
            val item = items[position] as ContentItem
            val course = item.arguments.getSerializable("COURSE") as Courses
            val reports = item.arguments.getSerializable("REPORTS") as List<ExamReport>
            holder.view.bind(course, item.arguments.getString("ECTS_POINTS"))
            holder.view.renderReports(reports, course.userGroups ?: listOf())
            bindAccessibilityTitle(holder.view, position)
        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder = when (viewType) {
            VIEW_TYPE_ITEM -> {
                // The view gets the callback, layout params and a delayed bounds transition before
                // being wrapped.
                val view = GradeItemView(parent.context)
                        .apply { onStatisticsLoadRequested = this@GradeStatisticsAdapter.onStatisticsLoadRequested }
                        .apply { applyLayoutParams() }
                        .apply { setupTransition(this) }
                StatisticsViewHolder(view)
            }
            VIEW_TYPE_ITEM_EXPANDED -> {
                val view = GradeItemView(parent.context)
                        .apply { onStatisticsLoadRequested = this@GradeStatisticsAdapter.onStatisticsLoadRequested }
                        .apply { applyLayoutParams() }
                        .apply { setupTransition(this) }
                ItemViewHolder(view)
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
        return holder as RecyclerView.ViewHolder
    }

    /**
     * Animates the group's next layout change as a 500 ms bounds change with fast-out-linear-in
     * easing.
     */
    fun setupTransition(group: ViewGroup) {
        val set = TransitionSet()
        set.addTransition(ChangeBounds())
        set.setDuration(500L)
        set.setInterpolator(FastOutLinearInInterpolator())
        TransitionManager.beginDelayedTransition(group, set)
    }

    companion object {
        private const val VIEW_TYPE_ITEM = 2

        private const val VIEW_TYPE_ITEM_EXPANDED = 5
    }
}
