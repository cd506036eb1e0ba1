package app.garlezo

import androidx.fragment.app.Fragment
import tests.NodeStatistics

/**
 * Binds a fragment so statistics can be requested with just a node id and a callback.
 */
class NodeStatisticsFunctionRef(private val receiver: Fragment) {
    operator fun invoke(nodeId: String, function: (Any?) -> Unit) {
        NodeStatistics.loadNodeStatistics(receiver, nodeId, function)
    }

}
