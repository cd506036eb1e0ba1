package pl.edu.velvaro.mobilny.attendance

import androidx.recyclerview.widget.RecyclerView
import app.attendance.AttendanceSummaryAdapter
import app.attendance.AttendanceSummaryModel
import attendance.AttendanceTotalsItem
import attendance.AttendanceUserItem
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class AttendanceSummaryFragment : UsosListFragment<AttendanceSummaryModel>(AttendanceSummaryViewModel::class) {
    override fun getTitleResId() = R.string.attendance_summary_stats_title

    override fun getNavigationItemId() = R.id.nav_attendance

    /**
     * Data is reloaded each time rather than served from cache.
     */
    override fun shouldForceReload() = true

    /**
     * Zero is returned since search is disabled and no hint is shown.
     */
    override fun getSearchHintStringId() = 0

    override fun getNoItemsStringId() = 0

    override fun isSearchEnabled() = false

    override fun buildListItems(model: AttendanceSummaryModel): List<GenericListItem> {
        // The totals row always comes first and sums every user, so an empty map still yields one
        // row.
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
    ): RecyclerView.Adapter<*> = AttendanceSummaryAdapter(elements)
}
