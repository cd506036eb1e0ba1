/*
 * Describes a folder node with its course, term, element pairs, point range and visibility, and is
 * Serializable so instances can go through Java serialization.
 */
package app.tests

import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/**
 * Only stats is mutable, so it can be filled or replaced after construction.
 */
data class TestFolderInfo (
        override val nodeId: String?,
        val title: String,
        val courseId: String?,
        val term: String?,
        val elements: List<Pair<String, String>>,
        val maxPoints: BigDecimal,
        val minPoints: BigDecimal,
        val visible: Boolean,
        var stats: List<TestNodeStats>?
) : Serializable, TestNode3
