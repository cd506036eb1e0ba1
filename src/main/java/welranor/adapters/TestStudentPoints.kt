/*
 * Holds one student's points for a test node as a list item; newComment and newPoints stay null
 * until edited.
 */
package welranor.adapters

import pl.edu.velvaro.mobilny.entities.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2

data class TestStudentPoints(
        val nodeId: String,
        var node: TestNode2,
        var points: StudentTestPoint,

        var expanded: Boolean = false,
        var newComment: String? = null,
        var newPoints: String? = null,
        override val header: Any? = null
) : TestNodeListItem
