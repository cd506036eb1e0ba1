/*
 * Turns a tree of TestNode2 entries into summary nodes for one student. buildSummary recurses
 * through folders, makes point entries from tasks and grade entries from grades, and drops nodes
 * of any other type. Each folder's result, maximum and minimum are sums over its summarised
 * children, so the totals cover the whole subtree.
 */
package app.tests

import android.text.TextUtils
import logging.StringUtils
import java.math.BigDecimal
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.entities.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.entities.crstests.TestGradeNodeDetails
import pl.edu.velvaro.mobilny.entities.crstests.TestNode2
import pl.edu.velvaro.mobilny.entities.crstests.TestNodeType
import pl.edu.velvaro.mobilny.entities.crstests.TestTaskNodeDetails

/**
 * Grade entries and other node types add zero, and an empty list gives zero.
 */
fun sumPointsMax(nodes: List<TestNode3>): BigDecimal {
    return nodes.map {
        when (it) {
            is TestFolder -> it.maxPoints
            is TestPoints -> it.maxPoints
            else -> BigDecimal(0)
        }
    }.fold(BigDecimal.valueOf(0), BigDecimal::add)
}

/**
 * Works like sumPointsMax but over minimum points.
 */
fun sumPointsMin(nodes: List<TestNode3>): BigDecimal {
    return nodes.map {
        when (it) {
            is TestFolder -> it.minPoints
            is TestPoints -> it.minPoints
            else -> BigDecimal(0)
        }
    }.fold(BigDecimal.valueOf(0), BigDecimal::add)
}

fun buildSummary(node: TestNode2, crsId: String?): TestNode3? {
    return when (node.type) {
        TestNodeType.FOLDER -> {
            // Children that map to null are dropped, and a missing subnodesDeep list gives a
            // folder whose totals are all zero.
            val summarySubnodes: List<TestNode3> =
                node.subnodesDeep?.mapNotNull { child -> buildSummary(child, crsId) }
                    ?: listOf()

            // A child with no points counts as zero: children scored 3, null and 2.5 plus a grade
            // entry give 5.5.
            val sumOfSubnodes: BigDecimal = summarySubnodes
                .map { child ->
                    when (child) {
                        is TestFolder -> child.result
                        is TestPoints -> child.points
                        else -> BigDecimal(0)
                    } ?: BigDecimal(0)
                }
                .fold(BigDecimal.valueOf(0), BigDecimal::add)

            // A missing id becomes an empty string here, while task and grade entries pass node.id
            // through unchanged.
            TestFolder(
                nodeId = node.id ?: "",
                title = StringUtils.pickDictString(node.name),
                maxPoints = sumPointsMax(summarySubnodes),
                minPoints = sumPointsMin(summarySubnodes),
                isResultVisible = node.isVisibleForStudents ?: false,
                result = sumOfSubnodes,
                rootNode = crsId ?: ""
            )

        }
        TestNodeType.TASK -> {
            val taskDetails: TestTaskNodeDetails? = node.taskNodeDetails

            val gradedStudent: StudentTestPoint? = taskDetails?.students_points

            // A missing name part becomes an empty string but the space stays, so a grader with no
            // last name gets a trailing space.
            val graderFormatted: String? = gradedStudent?.grader?.let { user ->
                "${user.firstName ?: ""} ${user.lastName ?: ""}"
            }

            TestPoints(
                nodeId = node.id,
                title = StringUtils.pickDictString(node.name),
                points = gradedStudent?.points,
                isResultVisible = node.isVisibleForStudents ?: false,
                grader = gradedStudent?.grader?.id ?: "",
                graderName = graderFormatted ?: "",
                date = gradedStudent?.lastChanged ?: "",
                comment = gradedStudent?.comment ?: "",
                maxPoints = taskDetails?.pointsMax ?: BigDecimal(0),
                minPoints = taskDetails?.pointsMin ?: BigDecimal(0),
                stats = node.stats
            )
        }
        TestNodeType.GRADE -> {
            val gradeDetails: TestGradeNodeDetails? = node.gradeNodeDetails

            val gradedStudent: StudentTestGrade? = gradeDetails?.studentGrade

            // Null name parts are skipped before joining, so no stray space appears, and a grader
            // with neither part gets an empty name.
            val graderFormatted: String? = gradedStudent?.grader?.let { user ->
                TextUtils.join(" ", listOfNotNull(user.firstName, user.lastName))
            }


            TestGrade(
                nodeId = node.id,
                title = StringUtils.pickDictString(node.name),
                grade = gradedStudent?.gradeValue?.symbol,
                isResultVisible = node.isVisibleForStudents ?: false,
                grader = gradedStudent?.grader?.id ?: "",
                graderName = graderFormatted ?: "",
                date = gradedStudent?.lastChanged ?: "",
                comment = gradedStudent?.comment ?: "",
                stats = node.stats
            )
        }
        else -> null
    }
}
