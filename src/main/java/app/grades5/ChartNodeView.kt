/*
 * Renders a node's score distribution in a chart, fetching statistics lazily. Missing stats put
 * the chart in a loading state and are requested by node id through the inherited load callback,
 * which stores the result on the node and calls updateContent again to draw it.
 */
package app.grades5

import android.content.Context
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.AsyncPointChartView
import tests.views.StatsViewState

class ChartNodeView(context: Context) : NodeItemView(R.layout.fragment_employee_tests_node_info, context) {

    private val asyncChart: AsyncPointChartView = extendedContainer.findViewById(R.id.asyncChart)

    override fun updateContent() {
        val currentNode = this.currentNode ?: run {
            asyncChart.setState(StatsViewState.NO_DATA)
            return
        }

        val nodeId = currentNode.nodeId ?: run {
            asyncChart.setState(StatsViewState.NO_DATA)
            return
        }

        var viewState = StatsViewState.NO_DATA

        val stats = currentNode.stats

        // A null list means the stats were never loaded. An empty list counts as loaded, so it
        // ends at NO_DATA without another request.
        if (stats == null) {
            asyncChart.setState(StatsViewState.LOADING)
            // With the default EmptyStatsRequestHandler this callback never runs, so the chart
            // stays in LOADING.
            onStatisticsLoadRequested(nodeId) {
                currentNode.stats = it
                updateContent()
            }
            return
        } else {
            if (stats.isNotEmpty()) {
                asyncChart.pointChart.showDistribution(
                        stats.map { it.value to it.count },
                        currentNode.minPoints,
                        currentNode.maxPoints
                )

                viewState = StatsViewState.SHOW
            }
        }

        asyncChart.setState(viewState)
    }
}
