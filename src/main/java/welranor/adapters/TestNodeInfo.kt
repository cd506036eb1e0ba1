package welranor.adapters

import app.list.items.GenericListItem
import java.io.Serializable
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/**
 * Basic information about a test node holding enough data
 * to construct and display a view describing the node on the list.
 */
data class TestNodeInfo(
        /**
         * Node ID in USOS API
         */
        val nodeId: String?,

        /**
         * Label assigned to the node, in non-rich text format
         */
        val title: String,

        /**
         * Identifier of course holding the node
         */
        val courseId: String? = null,

        /**
         * Identifier of term which the course holding the node
         * takes place in.
         */
        val term: String? = null,

        /**
         * List of name-value pairs describing the test node as a key-value list
         */
        val elements: List<Pair<String?, String?>>,

        /**
         * Maximum points attainable by the student in this test patch
         */
        val maxPoints: BigDecimal,

        /**
         * Minimum number of points required to link some student grade
         * to the test patch.
         */
        val minPoints: BigDecimal,

        /**
         * Flag indicating whether the node is visible to students
         * and group lecturers other than the coordinator.
         */
        val isVisible: Boolean,

        /**
         * List of statistics for the particular node.
         */
        var stats: List<TestNodeStats>? = null,

        /**
         * Header associated with the item, none by default.
         */
        override val header: Any? = null
) : Serializable, TestNodeListItem, GenericListItem
