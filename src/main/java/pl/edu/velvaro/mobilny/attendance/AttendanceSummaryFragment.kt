/*
 * Shows attendance statistics as a list. The model is loaded through AttendanceSummaryViewModel,
 * and reloading is forced each time. A totals row built from every user's attendance comes first,
 * followed by one row per user; AttendanceSummaryAdapter draws both kinds. Search is disabled.
 */
package pl.edu.velvaro.mobilny.attendance

import androidx.recyclerview.widget.RecyclerView
import app.attendance.AttendanceSummaryAdapter
import app.attendance.AttendanceSummaryModel
import app.attendance.StatsItem as AttendanceTotalsItem
import app.attendance.SummaryItem as AttendanceUserItem
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class AttendanceSummaryFragment : UsosListFragment<AttendanceSummaryViewModel, AttendanceSummaryModel>(AttendanceSummaryViewModel::class) {
    override val titleResId get() = R.string.attendance_summary_stats_title

    override val navigationItemId get() = R.id.nav_attendance

    override fun shouldForceReload() = true

    override val searchHintStringId get() = 0

    override val noItemsStringId get() = 0

    override val searchEnabled = false

    override fun buildElements(model: AttendanceSummaryModel): List<GenericListItem> {
        // The totals row is added even when attendanceByUser is empty, so the list always has at
        // least one element. User rows follow in the map's iteration order.
        return listOf(AttendanceTotalsItem(model.attendanceByUser.values.toList())) +
                model.attendanceByUser.map {
                    AttendanceUserItem(
                        it.key,
                        it.value
                    )
                }
    }

    override fun createAdapter(
        elements: List<GenericListItem>,
    ): RecyclerView.Adapter<RecyclerView.ViewHolder> = AttendanceSummaryAdapter(elements)
}
