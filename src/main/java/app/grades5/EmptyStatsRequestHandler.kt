/*
 * Default statistics loader that ignores the node id and never calls back.
 */
package app.grades5

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

object EmptyStatsRequestHandler : (String, (List<TestNodeStats>) -> Unit) -> Unit {
    override fun invoke(p1: String, p2: (List<TestNodeStats>) -> Unit) {}
}
