/*
 * Maps a test node to its maximum points, from task details for task nodes and folder details
 * otherwise; a null node or missing details yields zero.
 */
package app.garlezo

import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType

object PointsMaxMapper: (TestNode2?) -> BigDecimal {
    override fun invoke(node: TestNode2?) =
        (if (node?.type == TestNodeType.TASK) node.taskNodeDetails else node?.folderNodeDetails)?.pointsMax
        ?: BigDecimal(0)
}
