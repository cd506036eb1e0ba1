/*
 * Timestamped wrapper for the user's tests, whose timestamp defaults to epoch milliseconds from
 * java.util.Date.
 */
package tests

import app.contracts.Timestamped
import java.util.Date
import pl.edu.velvaro.mobilny.entities.crstests.UserTests

data class TestsListModel(
        var tests: UserTests,
        override var lastUpdateTimestampMs: Long = Date().time
): Timestamped
