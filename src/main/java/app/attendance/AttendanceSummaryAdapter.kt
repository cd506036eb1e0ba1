/*
 * Adapts summary and statistics items to a RecyclerView. SummaryItem rows show a user's full name
 * and a count for each key, and StatsItem rows pass their statSource to the stats view. Other item
 * types go to GenericListAdapter for view type, creation and binding.
 */
package app.attendance

import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import app.attendance.AttendanceSummaryItem as AttendanceSummaryView
import app.attendance.GroupDetailsFragment as AttendanceStatsView

class AttendanceSummaryAdapter(
  values: List<GenericListItem>
) : GenericListAdapter(values, BundleIgnoringLambdaAlt) {

  val onListItemClick: (Bundle) -> Unit = BundleIgnoringLambda

  /**
   * Codes 2 and 5 must match the cases in onCreateViewHolder.
   */
  override fun getItemViewType(position: Int) = when (items[position]) {
    is SummaryItem -> 2
    is StatsItem -> 5
    else -> super.getItemViewType(position)
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is SummaryViewHolder) {
      holder.summaryView.apply {
        val item = items[position] as SummaryItem
        val user = item.user
        val counts = item.attendanceSummary
        binding.name.text = user.fullName
        // Every view registered under a key shows that key's count, and a key missing from the
        // summary shows 0. For example, a summary that maps one key to 3 and nothing else sets
        // that key's views to "3" and all other views to "0".
        valueViewsByMode.forEach { (key, views) ->
          views.forEach {
            it.text = (counts[key] ?: 0).toString()
          }
        }
      }
    } else if (holder is StatsViewHolder) {
      holder.statsView.apply {
        setData((items[position] as StatsItem).statSource)
      }
    } else super.onBindViewHolder(holder, position)
  }

  override fun onCreateViewHolder(parent: ViewGroup, type: Int) = when (type) {
    2 -> SummaryViewHolder(AttendanceSummaryView(parent.context).apply { applyLayoutParams() })
    5 -> StatsViewHolder(AttendanceStatsView(parent.context).apply { applyLayoutParams() })
    else -> super.onCreateViewHolder(parent, type)
  }

  class SummaryViewHolder(val summaryView: AttendanceSummaryView) :
    RecyclerView.ViewHolder(summaryView)

  class StatsViewHolder(val statsView: AttendanceStatsView) : RecyclerView.ViewHolder(statsView)
}
