package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import u1.w_2

/**
 * A missing percentage reads as 0, not as unknown.
 */
data class GradeDistribution(
        @w_2("grade_symbol")
        var gradeSymbol: String? = null,
        @w_2("percentage")
        var percentage: Int = 0
) : Serializable
