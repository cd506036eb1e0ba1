/*
 * Ties one student's enrolment to a Programme, its Stages and a ProgrammeStatus.
 */
package pl.edu.velvaro.mobilny.entities.progs

import pl.edu.velvaro.mobilny.entities.LangDict
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * All properties default to null, giving a no-argument constructor for Jackson.
 */
data class StudentProgramme(
    var id: String? = null,
    var programme: Programme? = null,
    var stages: List<Stages>? = null,
    var status: ProgrammeStatus? = null,
    @JsonProperty("admission_date")
    var admissionDate: String? = null,
    var stageId: String? = null,
    var name: LangDict? = null
    )
    :Serializable
