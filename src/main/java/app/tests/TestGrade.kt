/*
 * Holds one graded test node: the grade text, grader, date, comment and visibility.
 */
package app.tests

import pl.edu.velvaro.mobilny.entities.crstests.TestNodeStats

/**
 * stats is a nullable var, so it can be set later.
 */
data class TestGrade (
        override val nodeId: String?,
        val title: String,
        val grade: String?,
        val isResultVisible: Boolean,
        val grader: String,
        val graderName: String,
        val date: String,
        val comment: String,
        var stats: List<TestNodeStats>?
):TestNode3
