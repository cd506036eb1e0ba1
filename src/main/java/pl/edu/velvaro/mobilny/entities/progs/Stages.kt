/*
 * One programme stage read from JSON.
 */
package pl.edu.velvaro.mobilny.entities.progs

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class Stages(
    var id: String? = null,
    @JsonAlias("name")
    var description: LangDict? = null,
    var code: String? = null,
    @JsonProperty("start_date")
    var startDate: String? = null
) : Serializable
