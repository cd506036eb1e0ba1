/*
 * Describes one grade a student received, linking it back to its course edition and exam report
 * and to the user who last changed it.
 */
package pl.edu.velvaro.mobilny.entities.examrep

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.courses.CourseEdition
import pl.edu.velvaro.mobilny.entities.users.User

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlike the other fields, isPassed is non-null and read from the passes key, so a missing key
 * yields false; countsIntoAverage stays a raw string rather than a Boolean.
 */
data class Grade (
        @JsonProperty("value_symbol")
        var valueSymbol: String? = null,
        @JsonProperty("modification_author")
        var modificationAuthor: User? = null,
        @JsonProperty("date_modified")
        var dateModified: String? = null,
        @JsonProperty("date_acquisition")
        var dateAcquisition: String? = null,
        @JsonProperty("counts_into_average")
        var countsIntoAverage: String? = null,
        @JsonProperty("passes")
        var isPassed: Boolean = false,
        @JsonProperty("course_edition")
        var courseEdition: CourseEdition? = null,
        @JsonProperty("exam_report")
        var examReport: ExamReport? = null,
        var comment: String? = null
) : Serializable
