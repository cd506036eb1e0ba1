/*
 * Holds one points-scored test entry, shown by TestNodeAdapter, with nullable points, non-null
 * limits and mutable, nullable statistics.
 */
package app.tests

import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

data class TestPoints(
    override val nodeId: String?,
    val title: String,
    val points: BigDecimal?,
    val isResultVisible: Boolean,
    val grader: String,
    val graderName: String,
    val date: String,
    val comment: String,
    val maxPoints: BigDecimal,
    val minPoints: BigDecimal,
    var stats: List<TestNodeStats>?
) : TestNode3
