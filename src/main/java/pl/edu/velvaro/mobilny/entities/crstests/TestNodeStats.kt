package pl.edu.velvaro.mobilny.entities.crstests

import annotation.ApiKeyAnnotation
import java.io.Serializable

/**
 * Both fields are non-null, so a stats entry needs a value and its count.
 */
data class TestNodeStats (
    val value: String,

    @ApiKeyAnnotation("number_of_values")
    val count: Int
) : Serializable
