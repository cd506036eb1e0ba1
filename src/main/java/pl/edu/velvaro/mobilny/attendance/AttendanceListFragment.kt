/*
 * A fragment that shows the attendance lists of one course group as a flat list: a course header,
 * an optional summary link, then the lists grouped under month-and-year sections. When there are
 * no lists, the add-from-timetable entry takes their place. Each new state from the view model
 * passes through buildElements, which also stores the course unit and class-type name for later
 * use. Adapter click callbacks wrap this fragment so row actions come back here. A companion
 * extension turns API errors into messages and reloads.
 */
package pl.edu.velvaro.mobilny.attendance

import app.attendance.AddFromTimetableClickRef
import app.attendance.ListsAddFromTimetableItem as AddFromTimetableItem
import app.attendance.AttendanceListAdapter
import app.attendance.AttendanceListState
import app.attendance.DeleteClickRef
import app.attendance.GroupId
import app.attendance.ListsHeaderItem as HeaderItem
import app.attendance.ItemClickRef
import app.attendance.ListsItem as ListItem
import app.attendance.ListSummaryItem
import app.attendance.LongClickRef
import app.attendance.AddItemClickReference as MainClickRef
import app.attendance.SummaryClickRef
import app.list.items.GenericListItem
import app.list.items.GenericListItemSection
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.attendance.CreateAttendanceList
import kotlinx.coroutines.launch
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment
import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.courses.CourseUnit
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.ApiFailureException
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import app.calendar4.AppUiUtils.showMessage
import app.calendar4.showSnackbar

class AttendanceListFragment : UsosListFragment<AttendanceListViewModel, AttendanceListState>(AttendanceListViewModel::class) {

  override val titleResId = R.string.attendance_list_title

  override val navigationItemId = R.id.nav_attendance

  /**
   * Read lazily from the fragment arguments on first use; if either argument is missing, the !!
   * throws a NullPointerException.
   */
  val attendanceParams: GroupId by lazy {
    GroupId(
      arguments?.getString("course_unit_id")!!,
      arguments?.getString("group_number")!!
    )
  }
  /**
   * Set only when a state with a non-null course unit arrives, so reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var courseUnit: CourseUnit
  var langDict: LangDict? = null

  /**
   * Index 0 holds the first month, matching the month-1 lookup in buildElements; needs an attached
   * context when first read.
   */
  private val monthNames: List<String> by lazy {
    requireContext().resources.getStringArray(R.array.calendar_months_array).toList()
  }

  override val searchHintStringId get() = ZERO
  override val noItemsStringId get() = ZERO
  override val searchEnabled = false

  override fun createAdapter(elements: List<GenericListItem>): RecyclerView.Adapter<RecyclerView.ViewHolder> = AttendanceListAdapter(
    values = elements,
    onAddClick = MainClickRef(this),
    onAddFromTimetableClick = AddFromTimetableClickRef(this),
    onGotoSummaryClick = SummaryClickRef(this),
    onListClick = ItemClickRef(this),
    onLongClick = LongClickRef(this),
    onRemoveClick = DeleteClickRef(this)
  )

  /**
   * Entries are walked in sorted key order, so sections appear oldest month first. Example: keys
   * in month 03 twice and month 04 once give header, summary, then three list items under two
   * sections.
   */
  override fun buildElements(model: AttendanceListState): List<GenericListItem> {

    model.courseUnit?.let { courseUnit = it }
    langDict = model.classTypeName

    val headerItem = HeaderItem(
      courseUnit = model.courseUnit,
      groupId = attendanceParams,
      classType = model.classTypeName
    )

    val listSummaryItem = ListSummaryItem(attendanceParams)
    val addFromTimetableItem = AddFromTimetableItem(attendanceParams)

    // Each entry creates a new list by concatenation instead of mutating this one.
    var mappedItems: List<ListItem> = mutableListOf()
    var currentMonthIndex = -1
    var currentYear = ""
    // Always set on the first entry, because currentMonthIndex starts at -1, which no parsed month
    // equals.
    lateinit var itemHeader: GenericListItemSection

    // keys are dates ("yyyy-MM-..."); a section header starts each new month
    model.entries.keys.sorted().forEach { key ->
      val value = model.entries.getValue(key)

      // Needs at least seven characters with digits at positions 5 and 6; "03" parses to 3, while
      // a shorter or non-numeric key throws.
      val monthNumber = key.substring(5, 7).toInt()
      // Both month and year are compared, so the same month in two adjacent years gets its own
      // header; sorted keys keep equal months together within each year.
      if (monthNumber != currentMonthIndex || key.substring(0, 4) != currentYear) {
        currentMonthIndex = monthNumber
        val year = key.substring(0, 4)
        currentYear = year
        // Month 3 picks index 2; a month outside the array's range throws
        // IndexOutOfBoundsException.
        val header = "${monthNames[currentMonthIndex - 1]} $year"
        itemHeader = GenericListItemSection(header)
      }
      // Entries in the same month share one GenericListItemSection instance, which lets the
      // adapter group them.
      mappedItems = mappedItems + ListItem(
        list = value,
        header = itemHeader
      )
    }

    val headerList = listOf(headerItem)
    val listSummary = if (mappedItems.isNotEmpty()) listOf(listSummaryItem) else emptyList()
    // With no entries, the add-from-timetable item stands in for the list; otherwise the entries
    // appear and the add item is left out.
    val addFromTimetable = if (mappedItems.isEmpty()) listOf(addFromTimetableItem) else mappedItems

    return headerList + listSummary + addFromTimetable
  }

  fun onAddItemClick() {
    // Runs in the fragment's lifecycleScope, so the work is cancelled when the fragment's
    // lifecycle is destroyed.
    lifecycleScope.launch { CreateAttendanceList(this@AttendanceListFragment) }
  }

  companion object {
    const val ZERO = 0
    /**
     * A when takes the first branch that matches, so the specific exception types are tested
     * before the general ApiException. An authentication error leads to login without a reload,
     * API failures and other API errors show a message and then reload, and any other throwable is
     * rethrown.
     */
    fun AttendanceListFragment.handleLoadError(t: Throwable) {
      when (t) {
        is ApiAuthenticationException -> fragmentNeedLogin(requireContext())
        is ApiFailureException -> {
          // A null error or reason falls through to the generic snackbar branch.
          when (t.error?.reason) {
            "no_students" -> showMessage(
              context = requireContext(),
              message = requireContext().getString(R.string.attendance_list_error_no_student)
            )
            "meeting_not_found" -> showMessage(
              context = requireContext(),
              message = requireContext().getString(R.string.attendance_list_error_no_meetings)
            )
            "has_entries" -> showMessage(
              context = requireContext(),
              message = requireContext().getString(R.string.attendance_list_error_cannot_remove)
            )
            else -> showSnackbar(
              view = mainView,
              messageId = R.string.message_response_error,
              snackbarLength = -1
            )
          }
          // Runs after every failure reason, whether it has a specific message or not, so the list
          // reflects the server state again.
          reload()
        }
        is ApiException -> {
          showSnackbar(
            view = mainView,
            messageId = R.string.message_response_error,
            snackbarLength = -1
          )
          reload()
        }
        else -> throw t
      }
    }
  }
}
