/*
 * Models an exam read from JSON, with @JsonProperty mapping the snake_case registration keys, and
 * every field optional and defaulting to null.
 */
package pl.edu.velvaro.mobilny.entities.exams

import java.io.Serializable

import pl.edu.velvaro.mobilny.entities.LangDict
import pl.edu.velvaro.mobilny.entities.Term
import pl.edu.velvaro.mobilny.entities.courses.Course

import com.fasterxml.jackson.annotation.JsonProperty

data class Exam(
    val id: String? = null,
    val name: LangDict? = null,
    val term: Term? = null,
    val course: Course? = null,
    @JsonProperty("registration_start")
    val registrationStart: String? = null,
    @JsonProperty("registration_end")
    val registrationEnd: String? = null,
    val description: LangDict? = null
) : Serializable {

    // Exams are identified by their id alone
    override fun equals(other: Any?) = other != null && other is Exam && id == other.id

    /**
     * A null id hashes to 0, so exams without an id share one bucket and equal each other.
     */
    override fun hashCode() = id.hashCode()
}
