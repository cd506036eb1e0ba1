package tests.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import app.tests.TestGrade
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView

/**
 * Shows a TestGrade node, with a chart whose statistics are loaded lazily via
 * onStatisticsLoadRequested.
 */
class TestsGradesNodeView(
    context: Context
) : RelativeLayout(context, null, 0) {
    var node: TestGrade? = null

    /**
     * Triggered when the statistics of [node] are missing. The listener receives the node id
     * and should pass the loaded statistics to the callback; the view then stores them in
     * [node] and refreshes itself.
     */
    var onStatisticsLoadRequested: (String, (List<TestNodeStats>) -> Unit) -> Unit =
        NoOpStatsLoader

    val pointsCard: CardView
    val basicPointsInfo: LinearLayout
    val extendedPointsInfo: LinearLayout

    val btnShowMoreInfo: ImageView
    val nodeName: TextView
    val gradeSymbol: TextView
    val gradeNotVisible: ImageView
    val modificationDateWrapper: LinearLayout
    val modificationDate: TextView
    val graderNameWrapper: LinearLayout
    val graderName: TextView
    val commentWrapper: LinearLayout
    val comment: TextView
    val gradesChart: AsyncGradesChartView

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.fragment_tests_grades_node, this)

        pointsCard = findViewById(R.id.pointsCardContainer)
        basicPointsInfo = findViewById(R.id.basicPointsInfoContainer)
        extendedPointsInfo = findViewById(R.id.extendedPointsInfoContainer)

        // These views are looked up inside basicPointsInfo, so the ids need only be unique within
        // that container.
        btnShowMoreInfo = basicPointsInfo.findViewById(R.id.btnShowMoreInfo)
        nodeName = basicPointsInfo.findViewById(R.id.nodeName)
        gradeSymbol = basicPointsInfo.findViewById(R.id.gradeSymbol)
        gradeNotVisible = basicPointsInfo.findViewById(R.id.gradeNotVisible)

        // The detail views and the chart are looked up inside extendedPointsInfo.
        modificationDateWrapper = extendedPointsInfo.findViewById(R.id.modificationDateWrapper)
        modificationDate = extendedPointsInfo.findViewById(R.id.modificationDate)

        graderNameWrapper = extendedPointsInfo.findViewById(R.id.graderNameWrapper)
        graderName = extendedPointsInfo.findViewById(R.id.graderName)

        commentWrapper = extendedPointsInfo.findViewById(R.id.commentWrapper)
        comment = extendedPointsInfo.findViewById(R.id.comment)
        gradesChart = extendedPointsInfo.findViewById(R.id.gradesChart)

        btnShowMoreInfo.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * Updates the grades chart from [node]. Without a visible result or a node id the chart
     * shows no data; missing statistics are requested via [onStatisticsLoadRequested].
     */
    fun refreshGrades() {
        // Stays NO_DATA when there is no node, the result is hidden, the id is missing, or the
        // stats list is empty.
        var state = ViewState.NO_DATA

        // check requirements
        node?.let { node ->
            if (node.isResultVisible) {
                node.nodeId?.let { nodeId ->
                    val currentStats = node.stats
                    // A null list means the stats were never loaded, while an empty list means
                    // loaded with nothing to show.
                    if (currentStats == null) {
                        gradesChart.setState(ViewState.LOADING)
                        // stats are missing, request them
                        onStatisticsLoadRequested(nodeId) { stats ->
                            node.stats = stats
                            // Runs again with the stats now set, so it reaches the display branch;
                            // an empty result ends in NO_DATA with no further request.
                            refreshGrades()
                        }
                        return
                    } else if (currentStats.isNotEmpty()) {
                        // stats are present, display them
                        gradesChart.gradesChart.setDistribution(
                            node.stats?.map{it.value to it.count} ?: emptyList(),
                            false
                        )
                        state = ViewState.SHOW
                    }
                }
            }
        }

        // A pending load has set LOADING above and returned.
        gradesChart.setState(state)
    }

    /**
     * The default loader never calls back, so the chart stays in LOADING until a real loader is
     * set.
     */
    object NoOpStatsLoader : (String, (List<TestNodeStats>) -> Unit) -> Unit {
        override fun invoke(p1: String, p2: (List<TestNodeStats>) -> Unit) {
            /* do nothing */
        }
    }

    companion object {
        const val DEFAULT_LEVEL = 0
    }
}
