/*
 * Hosts a grades chart with a "no stats" message and a loading spinner in one frame, and switches
 * between them from a ViewState. The init block inflates the layout into this frame and binds the
 * three children by id. setState then decides which child is shown and whether the frame itself is
 * visible.
 */
package pl.edu.velvaro.mobilny.tests.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import pl.edu.aps.mobilny.R
import tests.views.ViewState

class AsyncGradesChartView(context: Context, attributeSet: AttributeSet?) :
        FrameLayout(context, attributeSet, 0) {
    val gradesChart: GradesChartView
    val noStatsView: TextView
    val loadingView: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_async_grades_chart, this)
        gradesChart = this.findViewById(R.id.chart)
        noStatsView = this.findViewById(R.id.no_stats)
        loadingView = this.findViewById(R.id.loading)
    }

    /**
     * Shows at most one child: SHOW shows the chart, NO_DATA the message and LOADING the spinner.
     * HIDDEN hides the whole frame and all three children. It returns this so calls can be
     * chained.
     */
    fun setState(state: ViewState): AsyncGradesChartView {
        this.gradesChart.visibility = if (state == ViewState.SHOW) View.VISIBLE else View.GONE
        this.noStatsView.visibility = if (state == ViewState.NO_DATA) View.VISIBLE else View.GONE
        this.loadingView.visibility = if (state == ViewState.LOADING) View.VISIBLE else View.GONE
        this.visibility = if (state == ViewState.HIDDEN) View.GONE else View.VISIBLE
        return this
    }
}
