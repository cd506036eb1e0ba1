package tests

import androidx.lifecycle.lifecycleScope
import androidx.fragment.app.Fragment
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.usosapi.getTestsNodeStats

fun Fragment.loadNodeStatistics(nodeId: String, callback: (List<TestNodeStats>) -> Unit){
    // Null results reach the callback as an empty list; failures and cancellation do not reach
    // the callback at all.
    lifecycleScope.launchWhenResumed {
        val stats = runCatching { getTestsNodeStats(nodeId) }.getOrElse { return@launchWhenResumed } ?: emptyList()
        callback(stats)
    }
}
