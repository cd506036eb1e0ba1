package app.windowlayout

import androidx.window.layout.WindowInfoTracker
import kotlinx.coroutines.Job
import java.util.concurrent.Executor

/**
 * Holds the window info tracker and the listener that is told about folding feature changes.
 */
class WindowLayoutHolder(
  val windowInfoTracker: WindowInfoTracker,
  val executor: Executor,
) {
  /**
   * Both start null and are assigned from outside this class.
   */
  var job: Job? = null

  var listener: LayoutListener? = null

  interface LayoutListener
}
