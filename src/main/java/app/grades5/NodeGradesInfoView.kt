/*
 * Node item view that shows a grade distribution chart, taken from the inherited extended
 * container. updateContent derives the chart state from currentNode and its statistics, and uses
 * onStatisticsLoadRequested when the statistics are still missing.
 */
package app.grades5

import android.content.Context
import tests.views.ViewState
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.tests.views.AsyncGradesChartView

class NodeGradesInfoView(context: Context) : NodeItemView(R.layout.fragment_employee_tests_node_grades_info, context) {
    private val chart: AsyncGradesChartView

    init {
        chart = extendedContainer.findViewById(R.id.asyncChart)
    }

    override fun updateContent() {
        // Stays LOADING while a fetch is started; a drawn distribution switches it to SHOW and an
        // empty list to NO_DATA.
        var contentState = ViewState.LOADING
        val node = currentNode
        val nodeId = node?.nodeId
        // A missing node and a node without an id both end in NO_DATA, and no load is requested.
        if (node == null || nodeId == null) {
            chart.setState(ViewState.NO_DATA)
            return
        }

        val stats = node.stats
        when {
            // Statistics not loaded yet: request them and refresh once they arrive.
            stats == null -> {
                chart.setState(contentState)
                // The callback stores the result on the node captured here, not on whatever
                // currentNode is when the result arrives, then redraws for the current node.
                onStatisticsLoadRequested(nodeId) { node.stats = it; updateContent() }
                return
            }
            stats.isEmpty() -> contentState = ViewState.NO_DATA
            else -> {
                setDistribution(stats)
                contentState = ViewState.SHOW
            }
        }

        chart.setState(contentState)
    }

    private fun setDistribution(distributionData: List<TestNodeStats>) {
        chart.gradesChart.let {
            // Each statistic becomes a value-to-count pair; for example, value 4 with count 12
            // gives 4 to 12.
            val convertedData = distributionData.map {
                it.value to it.count
            }
            it.setDistribution(convertedData, false)
        }
    }
}
