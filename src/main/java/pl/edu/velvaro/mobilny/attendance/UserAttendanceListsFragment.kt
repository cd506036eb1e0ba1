/*
 * Turns the user's attendance lists into a date-ordered list grouped under month-and-year section
 * headers, and opens an attendance screen when a list is tapped. The model is sorted with
 * AttendanceListDateComparator in buildElements, and each item receives the header of its month.
 * showElements then scrolls to the first current list. createMainView must run before recyclerView
 * is read, because that property reads the binding it sets.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attendance.AttendanceListAdapter2
import app.attendance.AttendanceListDateComparator
import app.attendance.GroupId
import app.attendance.UserAttendanceItem
import app.attendance.UserAttendanceListsModel
import databinding.AttendanceUserListsFragmentBinding
import app.calendar2.BundleBuilder
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import app.calendar4.AppUiUtils
import app.calendar4.parseCalendarDefault
import java.util.Calendar
import java.util.TimeZone
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.attendance.AttendanceList

class UserAttendanceListsFragment : UsosListFragment<UserAttendanceListsViewModel, UserAttendanceListsModel>(UserAttendanceListsViewModel::class) {
    override val titleResId = R.string.attendance_list_title
    override val navigationItemId = R.id.nav_attendance
    private val emptyMessageRes = R.string.attendance_list_no_items

    private lateinit var listBinding: AttendanceUserListsFragmentBinding

    /**
     * Lazy, so the resources are read only once a context is attached; index 0 is the first month,
     * which is why buildElements subtracts one.
     */
    private val monthNames by lazy {
        requireContext()
            .resources
            .getStringArray(R.array.calendar_months_array)
            .toList()
    }

    override fun showElements(elements: List<GenericListItem>) {
        super.showElements(elements)
        val today = Calendar.getInstance(TimeZone.getTimeZone("Europe/Warsaw"))
        // Moving the reference time back two hours keeps a list that began up to two hours ago
        // counted as current, so it stays the scroll target.
        today.add(Calendar.HOUR, -2)
        // Scroll to the first list dated no earlier than two hours ago
        val firstIndexForSelection: Int = elements.indexOfFirst {
            (it is UserAttendanceItem)
                    && parseCalendarDefault(it.list.date)?.compareTo(today).let { x -> x ?: -1 } >= 0
        }
        // When every list is older, or no date parses (a null comparison becomes -1), no scroll
        // happens and the view keeps its default position.
        if (firstIndexForSelection != -1) {
            recyclerView.scrollToPosition(firstIndexForSelection)
        }
    }

    override fun buildElements(model: UserAttendanceListsModel): List<GenericListItem> {
        val sortedModelList =
            model.lists.sortedWith(Comparator { o1: AttendanceList, o2: AttendanceList ->
                AttendanceListDateComparator().compare(o1, o2)
            })

        // Sentinel values that match no real month, so the first list always creates a header and
        // itemHeader is set before its first use.
        var latestMonth = -1
        var latestYear = ""
        lateinit var itemHeader: GenericListItemSection
        return List(sortedModelList.size) { idx ->
            val attendanceList = sortedModelList[idx]
            // The date is read by fixed positions, so it must start with a four-digit year, a
            // separator and a two-digit month; characters 5–6 reading 10 give month 10 and the
            // name monthNames[9].
            val month = attendanceList.date.substring(5, 7).toInt()
            // Both month and year are compared, so a list sorted directly after the same month of
            // another year gets its own header.
            if (month != latestMonth || attendanceList.date.substring(0, 4) != latestYear) {
                val year = attendanceList.date.substring(0, 4)
                val header = "${monthNames[month - 1]} $year"
                // Every item in the same month shares this one header instance until the month or
                // year changes.
                itemHeader = GenericListItemSection(header)
                latestMonth = month
                latestYear = year
            }
            // The course unit can be missing from the map, and then the class type lookup is also
            // made with a null key.
            val courseUnit = model.courseUnits[attendanceList.courseUnit.id]
            val classType = model.classtypeIdToNameMap[courseUnit?.classtypeId]
            UserAttendanceItem(attendanceList, courseUnit, classType, itemHeader)
        }
    }

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        listBinding = AttendanceUserListsFragmentBinding.inflate(inflater, container, true)
        listBinding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        return listBinding.root
    }

    override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> =
        AttendanceListAdapter2(elements) { list, course, classType ->
            if (course != null) {
                AppUiUtils.showFragment(
                    AttendanceFragment().apply {
                        arguments = BundleBuilder.build(
                            "list" to list,
                            "course_unit" to course,
                            "classtype_name" to classType,
                            "group_id" to GroupId(course.id!!, list.groupNumber),
                        )
                    }, parentFragmentManager)
            }
        }

    override val noItemsStringId get() = emptyMessageRes
    /**
     * Zero stands for no hint, which fits with search being disabled below.
     */
    override val searchHintStringId get() = 0
    override val recyclerView get() = listBinding.recyclerView
    override val searchEnabled = false
}
