/*
 * Pairs a grade symbol with its percentage share; a missing percentage key leaves zero.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import com.fasterxml.jackson.annotation.JsonProperty

data class GradeDistribution(
        @JsonProperty("grade_symbol")
        var gradeSymbol: String? = null,
        @JsonProperty("percentage")
        var percentage: Int = 0
) : Serializable
