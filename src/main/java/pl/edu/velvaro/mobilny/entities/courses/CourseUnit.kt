/*
 * Holds one course unit read from JSON. @JsonProperty maps snake_case keys onto camelCase
 * properties. Text fields such as topics, bibliography and learning outcomes arrive as LangDict
 * values, and the related edition nests as a CourseEdition.
 */
package pl.edu.velvaro.mobilny.entities.courses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.entities.LangDict
import java.io.Serializable

/**
 * Unknown JSON keys are skipped rather than failing deserialization. Every property is a nullable
 * var defaulting to null, so a missing key simply leaves that field null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CourseUnit(
        var id: String? = null,

        @JsonProperty("term_id")
        var termId: String? = null,

        @JsonProperty("homepage_url")
        var homepageUrl: String? = null,

        var bibliography: LangDict? = null,

        @JsonProperty("assessment_criteria")
        var assessmentCriteria: LangDict? = null,

        @JsonProperty("classtype_id")
        var classtypeId: String? = null,

        var topics: LangDict? = null,

        @JsonProperty("learning_outcomes")
        var learningOutcomes: LangDict? = null,

        @JsonProperty("course_name")
        var courseName: LangDict? = null,

        @JsonProperty("course_id")
        var courseId: String? = null,

        @JsonProperty("course_edition")
        var courseEdition: CourseEdition? = null

) : Serializable
