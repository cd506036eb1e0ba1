/*
 * Wraps the fragment's loadNodeStatistics extension as a function object, so it can be passed
 * wherever a (nodeId, callback) function is expected.
 */
package tests

import androidx.fragment.app.Fragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

class LoadNodeStatisticsFunction(val receiver: Fragment) : (String, (List<TestNodeStats>) -> Unit) -> Unit {
    /**
     * Returns at once, and the callback fires later only if the fetch succeeds.
     */
    override fun invoke(nodeId: String, callback: (List<TestNodeStats>) -> Unit) = receiver.loadNodeStatistics(nodeId, callback)
}
