/*
 * Binds a mixed list of per-student points rows, per-student grade rows and test node rows to
 * RecyclerView holders, handing any other item to GenericListAdapter. getItemViewType maps each
 * item class to view type 1010, 1011 or 1012, onCreateViewHolder builds the matching view, and
 * onBindViewHolder fills it from the item and wires the constructor callbacks for saving points or
 * grades, toggling node visibility and loading statistics. Student rows keep pending edits on the
 * item: binding sets the view's currentState to the item and reapplies any new values, and
 * recycling calls collectState on the view.
 */
package welranor.adapters

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import listeners.DispatchingClickListener
import app.grades5.ChartNodeView
import app.grades5.EditGradesView
import app.grades5.EditPointsView
import app.grades5.NodeGradesInfoView
import app.grades5.NodeItemView
import app.groups.ui.SectionClickListener
import app.list.items.GenericListAdapter
import app.list.items.GenericListItem
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

/**
 * Takes a string key and a callback that receives the loaded statistics list; it is given to each
 * node view as onStatisticsLoadRequested.
 */
private typealias BundleLoadRequest = (String, (List<TestNodeStats>) -> Unit) -> Unit

typealias SaveGradesRequest = (StudentGradeItem) -> Unit

typealias SavePointsRequest = (StudentPointsItem) -> Unit

/**
 * Receives a node id and the wanted visibility, which the node binding passes as the negation of
 * the item's current isVisible.
 */
typealias VisibilityChangeRequest = (String, Boolean) -> Unit

/**
 * nodeType only affects view type 1012: GRADE creates a NodeGradesInfoView, while any other value,
 * including null, creates a ChartNodeView.
 */
class TestNodeAdapter(
        items: List<GenericListItem>,
        val nodeType: TestNodeType?,
        private val statisticsLoadListener: BundleLoadRequest,
        private val gradeUpdateListener: SaveGradesRequest,
        private val pointsUpdateListener: SavePointsRequest,
        private val visibilityChangeListener: VisibilityChangeRequest)
    : GenericListAdapter(items, BundleIgnoringAction) {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is TestStudentPointsViewHolder -> {
                val item = items[position] as StudentPointsItem
                holder.view.apply {
                    val noValue = "—"
                    // Name is "last first"; null parts are dropped, so a student with no names
                    // gives an empty string.
                    val studentName = listOfNotNull(item.points.student?.lastName, item.points.student?.firstName)
                            .joinToString(separator = " ")
                    val points = item.points.points?.toString()
                    val automaticPoints = item.points.automaticPoints?.toString()

                    this.studentName.text = studentName
                    // Shows an em dash when the row has no points.
                    summaryPoints.text = points ?: noValue

                    // The grader line is kept even when empty, so a missing grader with a
                    // lastChanged value yields "\n" plus that value; only when both are missing is
                    // the text blank and passed to bind as null.
                    val lastChangedInfo = listOfNotNull(
                            listOfNotNull(item.points.grader?.firstName, item.points.grader?.lastName)
                                    .joinToString(separator = " "),
                            item.points.lastChanged)
                            .joinToString(separator = "\n")
                    currentGradeInfo.bind(resources.getString(R.string.fragment_grades_lecturer),
                            lastChangedInfo.takeUnless { it.isBlank() })

                    this.automaticPoints.text = automaticPoints.orEmpty()
                    automaticPointsContainer.visibility = if (automaticPoints == null) View.GONE else View.VISIBLE
                    // A null isEditable is treated as editable.
                    val isAccessible = item.points.isEditable ?: true
                    comment.bind(item.points.comment, isAccessible)
                    taskPoints.bind(points, isAccessible)
                    taskPoints.visibility = if (isAccessible) View.VISIBLE else View.GONE
                    saveGrade.visibility = if (isAccessible) View.VISIBLE else View.GONE

                    // Each bind resets the row to read-only before deciding whether it can expand.
                    setEditable(false)
                    // The row is expandable only if some detail child is visible; otherwise its
                    // click does nothing and the expand button is INVISIBLE, which keeps its
                    // layout space.
                    listOf(taskPoints, comment, currentGradeInfo, saveGrade).any { it.visibility == View.VISIBLE }.let {
                        if (it) {
                            basicContainer.setOnClickListener(DispatchingClickListener(this, 1))
                            expandButton.visibility = View.VISIBLE
                        } else {
                            basicContainer.setOnClickListener { }
                            expandButton.visibility = View.INVISIBLE
                        }
                    }

                    currentState = item
                    if (item.expanded) {
                        // Rebinding a recycled view must not inherit the previous item's
                        // expansion, so visibility is forced from item.expanded; it is only
                        // written when it differs from the wanted state.
                        if (extendedContainer.visibility == View.GONE)
                            extendedContainer.visibility = View.VISIBLE
                    } else {
                        if (extendedContainer.visibility != View.GONE)
                            extendedContainer.visibility = View.GONE
                    }

                    // Unsaved edits stored on the item override the values bound above, so they
                    // survive scrolling.
                    item.newPoints?.let { taskPoints.setContentText(it) }
                    item.newComment?.let { comment.setContentText(it) }

                    // Set on every bind so a recycled view saves through this adapter's listener.
                    onPointsUpdated = pointsUpdateListener
                }
            }
            is TestStudentGradeViewHolder -> {
                val item = items[position] as StudentGradeItem
                holder.view.apply {
                    val noValue = "—"
                    // Same "last first" rule as for points rows.
                    val studentName = listOfNotNull(item.grade.student?.lastName, item.grade.student?.firstName)
                            .joinToString(separator = " ")
                    val gradeLabel = item.grade.gradeValue?.symbol
                    val automaticGradeLabel = item.grade.automaticGradeValue?.symbol
                    // A grade type without values gives an empty option list.
                    val possibleValues = item.gradeType.values.orEmpty()

                    this.studentName.text = studentName
                    summaryPoints.text = gradeLabel ?: noValue

                    val lastChangedInfo = listOfNotNull(
                            listOfNotNull(item.grade.grader?.firstName, item.grade.grader?.lastName)
                                    .joinToString(separator = " "),
                            item.grade.lastChanged)
                            .joinToString(separator = "\n")
                    currentGradeInfo.bind(resources.getString(R.string.fragment_grades_lecturer),
                        lastChangedInfo.takeUnless { it.isBlank() })

                    if (automaticGradeLabel == null) {
                        this.automaticGradeContainer.visibility = View.GONE
                    } else {
                        this.automaticGradeContainer.visibility = View.VISIBLE
                        this.automaticGrade.text = automaticGradeLabel
                    }

                    val isAccessible = item.grade.isEditable ?: true
                    comment.bind(item.grade.comment, isAccessible)
                    privateComment.bind(item.grade.privateComment, isAccessible)
                    gradeSelect.visibility = if (isAccessible) View.VISIBLE else View.GONE
                    // Options with a null symbol are dropped; the current grade symbol, if any, is
                    // preselected.
                    gradeSelect.setOptions(possibleValues.mapNotNull { it.symbol }, gradeLabel)
                    saveGrade.visibility = if (isAccessible) View.VISIBLE else View.GONE

                    setEditable(false)
                    // Same expandability rule as points rows, checked against the grade selector
                    // instead of the points editor.
                    listOf(gradeSelect, comment, currentGradeInfo, saveGrade).any { it.visibility == View.VISIBLE }.let {
                        if (it) {
                            basicContainer.setOnClickListener(SectionClickListener(this, 2))
                            expandButton.visibility = View.VISIBLE
                        } else {
                            basicContainer.setOnClickListener { }
                            expandButton.visibility = View.INVISIBLE
                        }
                    }

                    currentState = item
                    if (item.expanded) {
                        if (extendedContainer.visibility == View.GONE)
                            extendedContainer.visibility = View.VISIBLE
                    } else {
                        if (extendedContainer.visibility != View.GONE)
                            extendedContainer.visibility = View.GONE
                    }

                    // Pending selection, comment and private comment from the item override the
                    // stored grade.
                    item.newGrade?.let { gradeSelect.selectOption(it) }
                    item.newComment?.let { comment.setContentText(it) }
                    item.newPrivateComment?.let { privateComment.setContentText(it) }

                    onGradeUpdated = gradeUpdateListener
                }
            }
            is TestNodeViewHolder -> {
                val item = items[position] as TestNodeInfo
                holder.view.apply {
                    // The node view reads nodeType to decide how to present the item.
                    bindNode(item, nodeType)
                    // Requests the opposite of the current visibility; nodeId!! throws when the
                    // item has no node id.
                    visibilityChangedListener = {
                        visibilityChangeListener(
                                item.nodeId!!,
                                !item.isVisible)
                    }
                }
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    /**
     * The view type numbers must match those returned by getItemViewType.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder = when (viewType) {
        1010 -> TestStudentPointsViewHolder(EditPointsView(parent.context).applyLayoutParams())
        1011 -> TestStudentGradeViewHolder(EditGradesView(parent.context).applyLayoutParams())
        // The statistics loader is attached once at creation, since it does not depend on the
        // item.
        1012 -> TestNodeViewHolder((if (nodeType == TestNodeType.GRADE)
            NodeGradesInfoView(parent.context)
        else
            ChartNodeView(parent.context)).apply {
            layoutParams = createLayoutParams()
            onStatisticsLoadRequested = statisticsLoadListener
        })
        else -> super.onCreateViewHolder(parent, viewType)
    }

    /**
     * Each item class gets a fixed view type; anything else keeps the base adapter's type.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is StudentPointsItem -> 1010
        is StudentGradeItem -> 1011
        is TestNodeInfo -> 1012
        else -> super.getItemViewType(position)
    }

    /**
     * Only student rows collect state; node rows and base adapter rows are recycled without extra
     * work.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        if (holder is TestStudentPointsViewHolder) {
            holder.view.collectState()
        }
        if (holder is TestStudentGradeViewHolder) {
            holder.view.collectState()
        }
    }

    class TestStudentPointsViewHolder(val view: EditPointsView) : RecyclerView.ViewHolder(view)

    class TestStudentGradeViewHolder(val view: EditGradesView) : RecyclerView.ViewHolder(view)

    class TestNodeViewHolder(val view: NodeItemView) : RecyclerView.ViewHolder(view)

    /**
     * Passed to the base adapter as its bundle action, and it ignores every bundle.
     */
    private object BundleIgnoringAction : (Bundle) -> Unit {
        override fun invoke(p1: Bundle) {
        }
    }
}
