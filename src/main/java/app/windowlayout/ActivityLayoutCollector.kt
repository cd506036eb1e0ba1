/*
 * Watches window layout changes for an activity and animates a fold-aware layout when the folding
 * feature changes. collect suspends while it maps each layout update to its first folding feature,
 * drops updates that have none, skips repeats through distinctUntilChanged, and hands each new
 * feature to the holder's listener. The listener is read again on every emission, so it may be set
 * or cleared while collecting. A listener that is not a FoldAwareLayout.HolderListener throws.
 */
package app.windowlayout

import android.app.Activity
import androidx.window.layout.FoldingFeature
import androidx.window.layout.WindowLayoutInfo
import androidx.core.view.animation.PathInterpolatorCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged

class ActivityLayoutCollector constructor(
  val holder: WindowLayoutHolder,
  val activity: Activity,
) {
  suspend fun collect() {
    val flow = holder.windowInfoTracker.windowLayoutInfo(activity)
    FilteredFlow(flow,holder).distinctUntilChanged().collect(ConsumerCollector(holder))
  }

  private class FilteredFlow(
    private val flow: Flow<WindowLayoutInfo>,
    private val holder: WindowLayoutHolder,
  ) : Flow<FoldingFeature> {
    override suspend fun collect(collector: FlowCollector<FoldingFeature>) {
      flow.collect(FilteringCollector(collector))
    }

    private class FilteringCollector(
      private val collector: FlowCollector<FoldingFeature>
    ) : FlowCollector<WindowLayoutInfo> {
      override suspend fun emit(value: WindowLayoutInfo) {
        value.displayFeatures.filterIsInstance<FoldingFeature>().firstOrNull()?.let { collector.emit(it) }
      }
    }
  }

  private class ConsumerCollector(
    private val holder: WindowLayoutHolder,
  ) : FlowCollector<FoldingFeature> {
    override suspend fun emit(value: FoldingFeature) {
      // Emitting data to the layout listener
      holder.listener?.apply {
        val layout = (this as FoldAwareLayout.HolderListener).layout
        layout.foldingFeature = value

        val transition = AutoTransition().apply {
          setDuration(300)
          setInterpolator(PathInterpolatorCompat.create(0.20f, 0.00f, 0.00f, 1.00f))
        }
        // The 300 ms transition begins before requestLayout so that the relayout for the new
        // feature is animated.
        TransitionManager.beginDelayedTransition(layout, transition)

        layout.requestLayout()
      }
    }
  }
}
