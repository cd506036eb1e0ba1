/*
 * Binds a fixed list of TestNode3 items into a RecyclerView, using one of four custom views per
 * item class: folder, points, grade and folder info. getItemViewType maps each item class to a
 * number, onCreateViewHolder builds the matching view and holder for that number, and
 * onBindViewHolder dispatches on the holder class and casts the item at the same position back to
 * its class, so these three mappings must stay in step. The statistics callback given to the
 * constructor is shared by the points, grade and folder-info views; folder views never receive it.
 * Views are recycled, so each bind resets expansion state, visibility and click listeners instead
 * of relying on layout defaults.
 */
package app.tests

import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.brimelio.view.ToggleClickListener
import app.calendar3.CalendarClickListener
import app.ui2.ClickHandler
import app.ui2.RoutingClickListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.TestNodeInfoView
import tests.views.DetailsSectionFragment
import tests.views.TestsFolderNodeView
import tests.views.TestsGradesNodeView

/**
 * The list is read by position on every call and the adapter never changes it.
 * onStatisticsLoadRequested takes a String key plus a completion callback that receives the loaded
 * statistics; the adapter only hands it on to the views and never calls it itself.
 */
class TestNodeAdapter(
    private val items: List<TestNode3>,
    private val onStatisticsLoadRequested: (String, (statistics: List<TestNodeStats>) -> Unit) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int = items.size

    /**
     * Each number here is the viewType that onCreateViewHolder switches on, so adding an item
     * class means adding a case in both places. Any other TestNode3 implementation throws instead
     * of falling back to a default view.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is TestFolder -> 0
            is TestPoints -> 1
            is TestGrade -> 2
            is TestFolderInfo -> 3
            else -> throw Exception("Invalid item type")
        }

    /**
     * Every view gets RecyclerView.LayoutParams with full width and content height, because views
     * built in code have no parent layout to supply them. An unknown viewType throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        when (viewType) {
            0 -> FolderViewHolder(
                TestsFolderNodeView(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            )
            1 -> PointsViewHolder(
                DetailsSectionFragment(parent.context).apply {
                    // The adapter name is qualified because, inside apply, the unqualified name
                    // would resolve to the view's own property and assign it to itself.
                    onStatisticsLoadRequested = this@TestNodeAdapter.onStatisticsLoadRequested
                    layoutParams = RecyclerView.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
                }
            )
            2 -> GradeViewHolder(
                TestsGradesNodeView(parent.context).apply {
                    onStatisticsLoadRequested = this@TestNodeAdapter.onStatisticsLoadRequested
                    layoutParams = RecyclerView.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
            )
            3 -> FolderInfoViewHolder(
                TestNodeInfoView(parent.context).apply {
                    onStatisticsLoadRequested = this@TestNodeAdapter.onStatisticsLoadRequested
                    layoutParams = RecyclerView.LayoutParams(
                        MATCH_PARENT,
                        WRAP_CONTENT
                    )
                }
            )
            else -> throw Exception("Invalid create item type")
        }

    /**
     * onBindViewHolder picks the branch from the holder class, which onCreateViewHolder chose from
     * this position's item class, so the cast in each branch matches as long as getItemViewType
     * and onCreateViewHolder agree.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FolderViewHolder -> {
                val folder = items[position] as TestFolder

                // Folder name
                holder.view.folderName.text = folder.title
                // Visibility depends only on isResultVisible, while the result text below is
                // filled in either way, so a hidden result still has its text ready.
                if (folder.isResultVisible) {
                    holder.view.resultNotVisible.visibility = View.GONE
                    holder.view.resultPoints.visibility = View.VISIBLE
                } else {
                    holder.view.resultNotVisible.visibility = View.VISIBLE
                    holder.view.resultPoints.visibility = View.GONE
                }

                // If there is a result, display it or display lack of access to points
                val result = folder.result
                // A non-null result is shown through a formatted string and a normal circle
                // background. Null shows a dash and the not-yet-passed background, and the
                // accessibility text changes to match.
                if (result != null) {
                    val pointsStr = result.toString()
                    holder.view.resultPoints.text = holder.view.context.getString(
                        R.string.fragment_tests_points_result,
                        pointsStr
                    )
                    holder.view.resultPoints.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle
                    )
                    holder.view.resultPoints.contentDescription =
                        holder.view.context.getString(
                            R.string.fragment_tests_points_given_access,
                            pointsStr
                        )
                } else {
                    holder.view.resultPoints.text = "—"
                    holder.view.resultPoints.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle_not_yet_passed
                    )
                    holder.view.resultPoints.contentDescription =
                        holder.view.context.getString(R.string.fragment_tests_no_points_access)
                }

                // A new listener is built on every bind so it holds the folder now bound, not one
                // left over from an earlier position that used this recycled view.
                holder.view.folderContainer.setOnClickListener(CalendarClickListener(folder, holder.view, 1))
            }
            is PointsViewHolder -> {
                val points = items[position] as TestPoints

                // The node is stored on the view and the details are collapsed with the icon
                // unrotated, so a recycled view that was expanded at another position starts
                // closed.
                holder.view.node = points
                holder.view.detailsContainer.visibility = View.GONE
                holder.view.expandIcon.rotation = 0f

                // Test name
                holder.view.nodeName.text = points.title

                // Grade details
                if (points.isResultVisible) {
                    holder.view.gradeNotVisible.visibility = View.GONE
                    holder.view.gradeSymbol.visibility = View.VISIBLE
                } else {
                    holder.view.gradeNotVisible.visibility = View.VISIBLE
                    holder.view.gradeSymbol.visibility = View.GONE
                }
                // Null points show a dash with the not-yet-passed background. Otherwise the points
                // are formatted once, and the same string feeds both the visible text and the
                // content description.
                if (points.points == null) {
                    holder.view.gradeSymbol.text = "—"
                    holder.view.gradeSymbol.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle_not_yet_passed
                    )
                    holder.view.gradeSymbol.contentDescription =
                        holder.view.context.getString(R.string.fragment_tests_no_points_access)
                } else {
                    val pointsStr = points.points.toString()
                    holder.view.gradeSymbol.text = holder.view.context.getString(
                        R.string.fragment_tests_points_result,
                        pointsStr
                    )
                    holder.view.gradeSymbol.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle
                    )
                    holder.view.gradeSymbol.contentDescription =
                        holder.view.context.getString(
                            R.string.fragment_tests_points_given_access,
                            pointsStr
                        )
                }
                // BigDecimal.signum ignores scale, so 0 and 0.00 both count as zero. For example,
                // min 5 and max 20 show the min-max string with "5" and "20"; min 0 and max 20
                // show the max-only string with "20"; min 0 and max 0 hide the row. A negative
                // minimum also counts as nonzero.
                if (points.minPoints?.signum() != 0) {
                    holder.view.pointsLimit.visibility = View.VISIBLE
                    holder.view.pointsLimit.text = holder.view.context.getString(
                        R.string.fragment_tests_pts_min_max_limit,
                        points.minPoints.toString(),
                        points.maxPoints.toString()
                    )
                } else if (points.maxPoints?.signum() != 0) {
                    holder.view.pointsLimit.visibility = View.VISIBLE
                    holder.view.pointsLimit.text = holder.view.context.getString(
                        R.string.fragment_tests_pts_max_limit,
                        points.maxPoints.toString()
                    )
                } else {
                    holder.view.pointsLimit.visibility = View.GONE
                }

                // isNotBlank treats empty and whitespace-only strings alike, so either hides the
                // whole wrapper, label included, not just the value.
                if (points.date.isNotBlank()) {
                    holder.view.modificationDateWrapper.visibility = View.VISIBLE
                    holder.view.modificationDate.text = points.date
                } else {
                    holder.view.modificationDateWrapper.visibility = View.GONE
                }
                if (points.graderName.isNotBlank()) {
                    holder.view.graderNameWrapper.visibility = View.VISIBLE
                    holder.view.graderName.text = points.graderName
                } else {
                    holder.view.graderNameWrapper.visibility = View.GONE
                }
                if (points.comment.isNotBlank()) {
                    holder.view.commentWrapper.visibility = View.VISIBLE
                    holder.view.comment.text = points.comment
                } else {
                    holder.view.commentWrapper.visibility = View.GONE
                }

                // This check reads the visibilities set just above, so it must stay after them.
                // The row can expand when any detail row is shown or the result itself is visible.
                // For example, a hidden result with only a comment still gets the expand icon, but
                // the chart stays gone.
                if (listOf(
                        holder.view.pointsLimit,
                        holder.view.modificationDateWrapper,
                        holder.view.graderNameWrapper,
                        holder.view.commentWrapper
                    ).any {
                        it.visibility == View.VISIBLE
                    } || points.isResultVisible
                ) {
                    holder.view.expandIcon.visibility = View.VISIBLE
                    holder.view.pointsChart.visibility =
                        if (points.isResultVisible) View.VISIBLE else View.GONE
                    // The expanding listener is attached only in this branch, so a bind with
                    // nothing to show cannot open an empty details area.
                    holder.view.basicPointsInfo.setOnClickListener(ClickHandler(holder.view, 9))
                } else {
                    // INVISIBLE keeps the icon's space in the layout, so titles stay aligned with
                    // rows that do show the icon.
                    holder.view.expandIcon.visibility = View.INVISIBLE
                    holder.view.pointsChart.visibility = View.GONE
                    // With nothing to expand, a no-op listener replaces the expanding listener
                    // left by a previous bind.
                    holder.view.basicPointsInfo.setOnClickListener { }
                }
            }
            is GradeViewHolder -> {
                // Grade rows reset the same way as points rows: the node is stored, the extended
                // info is collapsed and the button rotation is cleared before any content is set.
                val grade = items[position] as TestGrade

                holder.view.node = grade
                holder.view.extendedPointsInfo.visibility = View.GONE
                holder.view.btnShowMoreInfo.rotation = 0f

                // Test name
                holder.view.nodeName.text = grade.title

                // Grade details
                if (grade.isResultVisible) {
                    holder.view.gradeNotVisible.visibility = View.GONE
                    holder.view.gradeSymbol.visibility = View.VISIBLE
                } else {
                    holder.view.gradeNotVisible.visibility = View.VISIBLE
                    holder.view.gradeSymbol.visibility = View.GONE
                }
                // A null grade shows a dash and the no-grade accessibility text. Otherwise the
                // grade string is shown exactly as given, with no formatting resource.
                if (grade.grade == null) {
                    holder.view.gradeSymbol.text = "—"
                    holder.view.gradeSymbol.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle_not_yet_passed
                    )
                    holder.view.gradeSymbol.contentDescription =
                        holder.view.context.getString(R.string.fragment_tests_no_grade_access)
                } else {
                    holder.view.gradeSymbol.text = grade.grade
                    holder.view.gradeSymbol.background = ContextCompat.getDrawable(
                        holder.view.context,
                        R.drawable.fragment_grades_grade_circle
                    )
                    holder.view.gradeSymbol.contentDescription =
                        holder.view.context.getString(
                            R.string.fragment_tests_grade_given_access,
                            grade.grade
                        )
                }

                if (grade.date.isNotBlank()) {
                    holder.view.modificationDateWrapper.visibility = View.VISIBLE
                    holder.view.modificationDate.text = grade.date
                } else {
                    holder.view.modificationDateWrapper.visibility = View.GONE
                }
                if (grade.graderName.isNotBlank()) {
                    holder.view.graderNameWrapper.visibility = View.VISIBLE
                    holder.view.graderName.text = grade.graderName
                } else {
                    holder.view.graderNameWrapper.visibility = View.GONE
                }
                if (grade.comment.isNotBlank()) {
                    holder.view.commentWrapper.visibility = View.VISIBLE
                    holder.view.comment.text = grade.comment
                } else {
                    holder.view.commentWrapper.visibility = View.GONE
                }

                // Unlike points rows, grade rows have no limit row, so only the three detail
                // wrappers and result visibility decide whether the row can expand.
                if (listOf(
                        holder.view.modificationDateWrapper,
                        holder.view.graderNameWrapper,
                        holder.view.commentWrapper
                    ).any {
                        it.visibility == View.VISIBLE
                    } || grade.isResultVisible
                ) {
                    holder.view.btnShowMoreInfo.visibility = View.VISIBLE
                    holder.view.gradesChart.visibility =
                        if (grade.isResultVisible) View.VISIBLE else View.GONE
                    holder.view.basicPointsInfo.setOnClickListener(ToggleClickListener(holder.view, 5))
                } else {
                    holder.view.btnShowMoreInfo.visibility = View.INVISIBLE
                    holder.view.gradesChart.visibility = View.GONE
                    // As with points rows, a no-op listener replaces any toggle listener left on
                    // this recycled view by an earlier bind.
                    holder.view.basicPointsInfo.setOnClickListener { }
                }
            }
            is FolderInfoViewHolder -> {
                val info = items[position] as TestFolderInfo
                // Inside apply, the names refer to the TestNodeInfoView. Its model, course and
                // term are replaced on every bind, so a recycled view carries nothing over from
                // its earlier item.
                holder.view.apply {
                    model = info
                    extendedContainer.visibility = View.GONE
                    expandButton.rotation = 0f
                    titleView.text =
                        info.title
                    setCourseId(info.courseId)
                    setTermId(info.term)
                    // Only pairs whose second value is non-null reach the view, so entries without
                    // a value are dropped instead of being shown empty.
                    setInformation(info.elements.filter { it.second != null })

                    // The visible flag alone decides whether this row shows the expand button and
                    // chart and gets the routing listener; otherwise the title click does nothing
                    // and the button keeps its space through INVISIBLE.
                    if (info.visible) {
                        expandButton.visibility = View.VISIBLE
                        asyncChart.visibility = View.VISIBLE
                        titleContainer.setOnClickListener(RoutingClickListener(this, 4))
                    } else {
                        expandButton.visibility = View.INVISIBLE
                        asyncChart.visibility = View.GONE
                        titleContainer.setOnClickListener { }
                    }
                    extendedContainer.visibility = View.GONE
                }
            }

            else -> throw Exception("Invalid bind item type")
        }
    }

    /**
     * Each holder keeps its view under its concrete type, so onBindViewHolder reaches the view's
     * child fields without casting. The holder class is also what onBindViewHolder dispatches on.
     */
    class FolderViewHolder(val view: TestsFolderNodeView) : RecyclerView.ViewHolder(view)
    class PointsViewHolder(val view: DetailsSectionFragment) : RecyclerView.ViewHolder(view)
    class GradeViewHolder(val view: TestsGradesNodeView) : RecyclerView.ViewHolder(view)
    class FolderInfoViewHolder(val view: TestNodeInfoView) : RecyclerView.ViewHolder(view)
}
