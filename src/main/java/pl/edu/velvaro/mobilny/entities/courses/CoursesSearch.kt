/*
 * Holds one page of course search results. nextPage stays false whenever the key is absent.
 */
package pl.edu.velvaro.mobilny.entities.courses

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class CoursesSearch(
        var items: List<Course>? = null,

        @JsonProperty("next_page")
        var nextPage: Boolean = false
) : Serializable {

}
