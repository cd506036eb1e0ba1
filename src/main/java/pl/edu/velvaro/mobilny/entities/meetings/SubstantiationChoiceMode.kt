/*
 * Two JSON-mapped choice modes: this faculty alone, or this faculty with its parents.
 */
package pl.edu.velvaro.mobilny.entities.meetings

import com.fasterxml.jackson.annotation.JsonProperty

enum class SubstantiationChoiceMode {
    @JsonProperty("this_faculty_only")
    THIS_ONLY,

    @JsonProperty("this_faculty_and_parents")
    THIS_AND_PARENTS
}
