/*
 * Timestamped wrapper for a test node tree, defaulting to a default-constructed TestNode2 stamped
 * with Clock.now().
 */
package tests

import app.contracts.Timestamped
import time.Clock
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2

data class TestTreeModel(
        val testsNodes: TestNode2 = TestNode2(),
        override var lastUpdateTimestampMs: Long = Clock.now()
): Timestamped
