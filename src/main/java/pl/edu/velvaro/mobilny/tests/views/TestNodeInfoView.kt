/*
 * Shows a test folder's header with title and optional term and course ids, an expandable list of
 * information lines, and a points-distribution chart. The setters return the view, so calls can be
 * chained. updateChart draws from the statistics stored on model. When none are stored, it asks
 * the host through onStatisticsLoadRequested, and StatsLoadCallback writes the answer back into
 * the model and calls updateChart again.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import app.ui2.DispatchClickListener
import pl.edu.aps.mobilny.R
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.protocols.views.InfoLineView
import tests.views.StatsViewState
import app.tests.TestFolderInfo

class TestNodeInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, 0) {
    /**
     * Keeps the model that was current when the request was made, so the result is stored on that
     * model even if the view has since been given another one.
     */
    private class StatsLoadCallback(
        private val model: TestFolderInfo,
        private val view: TestNodeInfoView
    ) : (List<TestNodeStats>) -> Unit {
        override fun invoke(result: List<TestNodeStats>) {
            model.stats = result
            view.updateChart()
        }
    }

    val titleContainer: RelativeLayout
    val extendedContainer: LinearLayout
    private val informationContainer: LinearLayout
    val titleView: TextView
    private val termIdView: TextView
    private val courseIdView: TextView
    val expandButton: ImageView
    val asyncChart: AsyncPointChartView
    var model: TestFolderInfo? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_tests_root_node_info, this)
        titleContainer = findViewById(R.id.titleContainer)
        extendedContainer = findViewById(R.id.extendedContainer)
        informationContainer = extendedContainer.findViewById(R.id.informationContainer)
        titleView = titleContainer.findViewById(R.id.title)
        termIdView = titleContainer.findViewById(R.id.termId)
        courseIdView = titleContainer.findViewById(R.id.courseId)
        expandButton = titleContainer.findViewById(R.id.btnShowMoreInfo)
        asyncChart = extendedContainer.findViewById(R.id.asyncChart)

        expandButton.contentDescription = context.getString(R.string.accessibility_expand)
    }

    /**
     * A null id hides the term view instead of leaving old text visible.
     */
    fun setTermId(value: String?) = apply {
        if (value == null) {
            termIdView.visibility = GONE
        } else {
            termIdView.text = value
            termIdView.visibility = VISIBLE
        }
    }


    fun setCourseId(value: String?) = apply {
        if (value == null) {
            courseIdView.visibility = GONE
        } else {
            courseIdView.text = value
            courseIdView.visibility = VISIBLE
        }
    }

    /**
     * Pairs with a null value are dropped before any view is built. The container is cleared
     * first, so repeated calls replace the lines rather than add to them.
     */
    fun setInformation(value: List<Pair<String, String?>>) = apply {
        val information = value
            .filter { it.second != null }
            .map { it.first to it.second!! }

        informationContainer.removeAllViews()
        for ((label, infoValue) in information) {
            informationContainer.addView(InfoLineView(context).apply {
                bind(label, infoValue)
            })
        }
        informationContainer.visibility = when (information.isNotEmpty()) {
            true -> VISIBLE
            else -> GONE
        }

        // With no lines there is nothing to expand, so the button is hidden and the title gets a
        // listener that does nothing, replacing any earlier one.
        if (information.isEmpty()) {
            expandButton.visibility = GONE
            titleContainer.setOnClickListener { }
        } else {
            expandButton.visibility = VISIBLE
            titleContainer.setOnClickListener(
                DispatchClickListener(
                    this,
                    3
                )
            )
        }
    }

    /**
     * Receives a node id and a callback for the statistics. The default does nothing, so without a
     * handler the stats stay null and the chart stays in the loading state.
     */
    var onStatisticsLoadRequested: (id: String, (result: List<TestNodeStats>) -> Unit) -> Unit = { _, _ -> }

    fun updateChart() {
        var state = StatsViewState.LOADING

        // it is the node id, or null when either the model or its id is missing; both cases show
        // NO_DATA.
        model?.nodeId.let {
            val model = model
            if (model == null || it == null) {
                state = StatsViewState.NO_DATA
            } else {
                val stats = model.stats
                // Not loaded yet, so the chart shows loading and the method returns early; the
                // callback re-enters this method once the stats are set.
                if (stats == null) {
                    asyncChart.setState(state)
                    onStatisticsLoadRequested(it, StatsLoadCallback(model, this))
                    return
                } else {
                    // A loaded but empty list shows NO_DATA instead of an empty chart.
                    if (stats.isNotEmpty()) {
                        asyncChart.pointChart.showDistribution(
                            stats.map { Pair(it.value, it.count) },
                            model.minPoints,
                            model.maxPoints
                        )
                    } else {
                        state = StatsViewState.NO_DATA
                    }
                }
            }
        }

        asyncChart.setState(state)
    }
}
