/*
 * Adapts the fragment's loadNodeStatistics extension into a function value that takes a node id
 * and a callback receiving the statistics list.
 */
package app.garlezo

import androidx.fragment.app.Fragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import tests.loadNodeStatistics

class NodeStatisticsFunctionRef(private val receiver: Fragment) : (String, (List<TestNodeStats>) -> Unit) -> Unit {
    override operator fun invoke(nodeId: String, function: (List<TestNodeStats>) -> Unit) {
        receiver.loadNodeStatistics(nodeId, function)
    }

}
