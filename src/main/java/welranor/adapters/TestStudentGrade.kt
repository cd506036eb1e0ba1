/*
 * Holds one student's grade for a test node as a list item, with mutable fields for edits in
 * progress.
 */
package welranor.adapters

import pl.edu.velvaro.mobilny.entities.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.examrep.GradeType

/**
 * The new fields stay null until edited, and expanded starts false.
 */
data class TestStudentGrade(
        val nodeId: String,
        var node: TestNode2,
        var grade: StudentTestGrade,
        var gradeType: GradeType,

        var expanded: Boolean = false,
        var newComment: String? = null,
        var newPrivateComment: String? = null,
        var newGrade: String? = null,
        override val header: Any? = null
) : TestNodeListItem
