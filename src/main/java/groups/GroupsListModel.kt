package groups

import app.contracts.Timestamped
import app.model.academic.Term2
import java.io.Serializable
import java.util.Comparator

data class GroupsListModel(

    val groups: Map<Term2, List<GroupModel>>? = null,

    override var lastUpdateTimestampMs: Long = 0

): Timestamped {
    companion object
    /**
     * Newest term first: for order keys 100 and 200, compare returns positive, so 200 sorts
     * ahead.
     */
    class DescendingGroupKeyComparator : Serializable, Comparator<Term2> {
        override fun compare(t1: Term2, t2: Term2): Int {
            return -(t1.orderKey.compareTo(t2.orderKey))
        }
    }
}
