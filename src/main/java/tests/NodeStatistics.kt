package tests

import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.usosapi.getTestsNodeStats

fun Fragment.loadNodeStatistics(nodeId: String, callback: (List<TestNodeStats>) -> Unit){
    // Failures and null results both reach the callback as an empty list, so the callback can't
    // tell an error from no statistics.
    lifecycleScope.launchWhenResumed {
        val stats = runCatching { getTestsNodeStats(nodeId) }.getOrNull() ?: emptyList()
        callback(stats)
    }
}
