/*
 * Holds a test node tree with a mutable timestamp that defaults to the creation time in
 * milliseconds.
 */
package app.garlezo

import app.contracts.Timestamped
import java.util.Date
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2

data class TestTreeModel(
    val tree: TestNode2,
    override var lastUpdateTimestampMs: Long = Date().time
): Timestamped
