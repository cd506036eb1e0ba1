/*
 * Holds one study programme read from JSON, with Jackson mapping the snake_case keys
 * level_of_studies, mode_of_studies and all_faculties onto camelCase properties.
 */
package pl.edu.velvaro.mobilny.entities.progs

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.fac.Unit
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * Unit here is the imported faculty type, not kotlin.Unit.
 */
data class Programme(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("level_of_studies")
    var levelOfStudies: LangDict? = null,
    @JsonProperty("mode_of_studies")
    var modeOfStudies: LangDict? = null,
    var faculty: Unit? = null,
    @JsonProperty("all_faculties")
    var allFaculties: List<Unit>? = null,
    var description: LangDict? = null
) :Serializable
