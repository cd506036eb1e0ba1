/*
 * Carries course data as nullable fields, mostly LangDict texts plus Attribute and Term lists.
 * Jackson's JsonProperty annotations bind snake_case JSON keys to camelCase properties, and
 * unannotated fields keep their own names as keys. Every parameter defaults to null, so Kotlin
 * also emits a no-argument constructor and fields missing from the input stay null.
 */
package pl.edu.velvaro.mobilny.entities.courses

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term

import com.fasterxml.jackson.annotation.JsonProperty

data class Course(var id: String? = null,
                         var name: LangDict? = null,
                         var attributes: List<Attribute>? = null,
                         var description: LangDict? = null,
                         var bibliography: LangDict? = null,
                         @JsonProperty("short_description") var shortDescription: LangDict? = null,
                         @JsonProperty("learning_outcomes") var learningOutcomes: LangDict? = null,
                         @JsonProperty("assessment_criteria") var assessmentCriteria: LangDict? = null,
                         @JsonProperty("practical_placement") var practicalPlacement: LangDict? = null,
                         @JsonProperty("fac_id") var facId: String? = null,
                         @JsonProperty("terms") var termsConducted: List<Term>? = null,
                         @JsonProperty("homepage_url") var homepageUrl: String? = null,
                         @JsonProperty("faculty_id") var facultyId: String? = null
):Serializable
