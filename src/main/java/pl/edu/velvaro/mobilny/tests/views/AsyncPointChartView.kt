/*
 * Same pattern for a point chart, driven by StatsViewState: the init block inflates the layout
 * into this frame and binds the chart, the "no stats" message and the spinner. setState shows the
 * child that matches the state. Unlike the grades version, it never changes the visibility of the
 * frame itself.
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
import tests.views.StatsViewState

class AsyncPointChartView(context: Context, attributeSet: AttributeSet?) :
        FrameLayout(context, attributeSet, 0) {
    val pointChart: PointChartView
    val noStatsView: TextView
    val loadingView: ProgressBar

    init {
        LayoutInflater.from(context).inflate(R.layout.view_async_point_chart, this)
        pointChart = this.findViewById(R.id.chart)
        noStatsView = this.findViewById(R.id.no_stats)
        loadingView = this.findViewById(R.id.loading)
    }

    /**
     * SHOW, NO_DATA and LOADING each make one child visible and hide the other two; any other
     * value hides all three. It returns this so calls can be chained.
     */
    fun setState(state: StatsViewState): AsyncPointChartView {
        this.pointChart.visibility = if (state == StatsViewState.SHOW) View.VISIBLE else View.GONE
        this.noStatsView.visibility = if (state == StatsViewState.NO_DATA) View.VISIBLE else View.GONE
        this.loadingView.visibility = if (state == StatsViewState.LOADING) View.VISIBLE else View.GONE
        return this
    }
}
