/*
 * Caches a list of course tests with a mutable timestamp that defaults to creation time in
 * milliseconds.
 */
package app.garlezo

import app.contracts.Timestamped
import java.util.Date
import pl.edu.velvaro.mobilny.entities.crstests.CourseTest

data class TestsListCache(
    var tests: List<CourseTest>,
    override var lastUpdateTimestampMs: Long = Date().time
): Timestamped
