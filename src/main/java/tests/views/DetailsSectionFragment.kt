/*
 * Inflates the points-node card layout into itself, keeps references to its header and details
 * views, and fills the points chart when the details are shown. The caller sets node and
 * onStatisticsLoadRequested, then calls onExpanded. If the node's statistics are missing, the
 * chart shows LOADING and the loader is asked for them. Its callback stores the list on the node
 * and runs onExpanded again, which then draws from the stored list.
 */
package tests.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tests.TestPoints
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView

/**
 * Shows a TestPoints node; the details section expands on click and holds a points chart whose
 * statistics are loaded lazily via onStatisticsLoadRequested.
 */
class DetailsSectionFragment(
    context: Context
) : RelativeLayout(context, null, 0) {
    /**
     * The node shown. onExpanded reads its visibility flag, id, stats and point range, and writes
     * loaded stats back into it.
     */
    var node: TestPoints? = null

    /**
     * Receives the node id and must pass the loaded statistics to the callback.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit = { _, _ -> }

    val root: CardView
    val basicPointsInfo: LinearLayout
    val detailsContainer: LinearLayout

    val expandIcon: ImageView
    val nodeName: TextView
    val gradeSymbol: TextView
    val gradeNotVisible: ImageView
    val pointsLimit: TextView
    val modificationDateWrapper: LinearLayout
    val modificationDate: TextView
    val graderNameWrapper: LinearLayout
    val graderName: TextView
    val commentWrapper: LinearLayout
    val comment: TextView
    val pointsChart: AsyncPointChartView

    init {
        // With this view passed as root, inflate attaches the layout's views as children, so the
        // findViewById calls below can reach them.
        LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_tests_points_node, this)

        root = findViewById(R.id.pointsCardContainer)
        basicPointsInfo = findViewById(R.id.basicPointsInfoContainer)
        detailsContainer = findViewById(R.id.extendedPointsInfoContainer)

        // Header views are searched only under basicPointsInfo, and the views below only under
        // detailsContainer, so each lookup stays within its own section.
        expandIcon = basicPointsInfo.findViewById(R.id.btnShowMoreInfo)
        nodeName = basicPointsInfo.findViewById(R.id.nodeName)
        gradeSymbol = basicPointsInfo.findViewById(R.id.gradeSymbol)
        gradeNotVisible = basicPointsInfo.findViewById(R.id.gradeNotVisible)

        pointsLimit = detailsContainer.findViewById(R.id.pointsLimit)
        modificationDateWrapper = detailsContainer.findViewById(R.id.modificationDateWrapper)
        modificationDate = detailsContainer.findViewById(R.id.modificationDate)
        graderNameWrapper = detailsContainer.findViewById(R.id.graderNameWrapper)
        graderName = detailsContainer.findViewById(R.id.graderName)
        commentWrapper = detailsContainer.findViewById(R.id.commentWrapper)
        comment = detailsContainer.findViewById(R.id.comment)
        pointsChart = detailsContainer.findViewById(R.id.pointsChart)

        expandIcon.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * Updates the points chart from [node] once the details are shown. Missing statistics are
     * requested first; an empty list shows no data.
     */
    fun onExpanded() {
        // Stays NO_DATA when node is null, its result is hidden, its id is missing or its stats
        // list is empty.
        var state = StatsViewState.NO_DATA

        node?.let { node ->
            if (node.isResultVisible) {
                node.nodeId?.let { nodeId ->
                    val currentStats = node.stats
                    // A null list means the stats were never loaded. The stats stored by the
                    // callback make the second onExpanded pass take one of the non-null branches.
                    if (currentStats == null) {
                        pointsChart.setState(StatsViewState.LOADING)
                        onStatisticsLoadRequested(nodeId) { stats ->
                            node.stats = stats
                            onExpanded()
                        }
                        // Returning here keeps the final setState from replacing LOADING with
                        // NO_DATA while the request is pending.
                        return
                    } else if (currentStats.isNotEmpty()) {
                        // Each stat becomes a (value, count) pair drawn between minPoints and
                        // maxPoints. For example, a stat with value 3 and count 5 becomes the pair
                        // 3 to 5.
                        pointsChart.pointChart.showDistribution(
                            currentStats.map { it.value to it.count },
                            node.minPoints,
                            node.maxPoints
                        )
                        state = StatsViewState.SHOW
                    }
                }
            }
        }

        pointsChart.setState(state)
    }
}
